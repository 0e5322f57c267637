package au.gov.welsarix.expressplus.medicare;

/**
 * Ids of the binding variables and bindable properties. The binding classes compare against
 * these numbers as literals (21 is the variable of every single-variable layout), so each name
 * keeps its number.
 */
public class BR {
  public static final int _all = 0;
  public static final int activity = 1;
  public static final int readOnly = 2;
  public static final int invalid = 3;
  public static final int dateOfReferral = 4;
  public static final int dateOfReferralAfterDateOfServiceError = 5;
  public static final int hidden = 6;
  public static final int selected = 7;
  public static final int displayChargeAmount = 8;
  public static final int description = 9;
  public static final int presenter = 10;
  public static final int numberError = 11;
  public static final int dateOfServiceError = 12;
  public static final int expanded = 13;
  public static final int amountError = 14;
  public static final int inHospital = 15;
  public static final int dateOfService = 16;
  public static final int error = 17;
  public static final int isNotRecorded = 18;
  public static final int homeViewModel = 21;
  public static final int numberValid = 22;
  public static final int providerNumber = 23;
  public static final int showAllTopicsVisibility = 26;
  public static final int showPageTopicsVisibility = 27;
  public static final int title = 28;
  public static final int topicsRadioButton = 29;
  public static final int value = 30;
  public static final int values = 31;
  public static final int viewModel = 32;
  public static final int visibility = 33;
}
