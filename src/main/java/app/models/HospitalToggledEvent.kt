package app.models

/** A claim item was marked in or out of hospital. */
class HospitalToggledEvent
