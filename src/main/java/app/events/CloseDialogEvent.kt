package app.events

/** The myGov page was closed or has expired. */
class CloseDialogEvent
