package au.gov.welsarix.medicare;

/**
 * The same ids under the code's own package name: one table, in the R package's BR.
 */
public class BR extends au.gov.welsarix.expressplus.medicare.BR {
}
