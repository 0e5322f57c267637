package app.models

/** A web service answered with an error. Nothing in this version posts it. */
class ErrorWebServiceEvent
