package app.models

/** The web view asks to return home and refresh the tasks. */
class RefreshTasksEvent
