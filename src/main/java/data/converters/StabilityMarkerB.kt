package data.converters

class StabilityMarkerB
