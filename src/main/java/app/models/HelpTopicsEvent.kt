/*
 * Event carrying one help topics tag string.
 */
package app.models

class HelpTopicsEvent(val helpTopicsTag: String)
