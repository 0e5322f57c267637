/*
 * Binds each statement type constant to a fixed string code, returned unchanged by getCode.
 */
package au.gov.welsarix.medicare.models;

public enum StatementTypesEnum {

    /**
     * The only constant; its code string is stored by the constructor below.
     */
    FLU_AND_COVID19("IHSCOV19FLU");

    private final String code;

    StatementTypesEnum(final String code) {

        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
