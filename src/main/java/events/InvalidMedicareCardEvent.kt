package events

/** The Medicare card number is invalid. Nothing in this version posts it. */
class InvalidMedicareCardEvent
