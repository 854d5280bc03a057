/*
 * Holds the data for one main menu entry: a label string, two int image values and a function name
 * string, all set together in the constructor and changeable afterward through setters.
 */
package de.alnotec.android.audi_zentrum_trier.model;

public class MainMenuItem {

    private String menuItemName;
    /**
     * Held as an int despite the name; this class only stores and returns it.
     */
    private int menuItemImageName;
    private int menuItemImageOverName;
    private String functionName;

    /**
     * No argument is checked; null strings are stored as given.
     */
    public MainMenuItem(String menuItemName, int menuItemImageName, int menuItemImageOverName, String functionName) {
        this.menuItemName = menuItemName;
        this.menuItemImageName = menuItemImageName;
        this.menuItemImageOverName = menuItemImageOverName;
        this.functionName = functionName;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public int getMenuItemImageName() {
        return menuItemImageName;
    }

    public void setMenuItemImageName(int menuItemImageName) {
        this.menuItemImageName = menuItemImageName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getMenuItemImageOverName() {
        return menuItemImageOverName;
    }

    public void setMenuItemImageOverName(int menuItemImageOverName) {
        this.menuItemImageOverName = menuItemImageOverName;
    }
}
