package app.widget6
