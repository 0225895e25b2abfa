package data.converters

class StabilityMarkerA
