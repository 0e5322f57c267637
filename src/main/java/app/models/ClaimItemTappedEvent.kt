package app.models

import au.gov.welsarix.medicare.models.ClaimItem

/** A claim item was tapped for editing. */
class ClaimItemTappedEvent(val claimItem: ClaimItem)
