/*
 * Returns the owner's default creation extras if it has a default factory, else Empty.
 */
package androidx.lifecycle

import androidx.lifecycle.CreationExtras

fun defaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
