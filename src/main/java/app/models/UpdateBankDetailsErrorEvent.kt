package app.models

/** Updating the bank details failed. Nothing in this version posts it. */
class UpdateBankDetailsErrorEvent
