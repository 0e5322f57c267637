/*
 * Maps each folder constant to a directory name string. TEMP is the only constant.
 */
package au.gov.welsarix.medicare.utils;

public enum FoldersEnum {
    TEMP("temp");

    private final String folderName;

    FoldersEnum(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName(){
        return folderName;
    }
}
