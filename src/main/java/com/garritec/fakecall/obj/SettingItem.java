package com.garritec.fakecall.obj;

/**
 * One row of the settings list. Only a row made with a checked state shows a switch.
 */
public class SettingItem {
    private final int titleRes;
    private String value;
    private final boolean hasSwitch;
    private boolean checked;
    private int icon;
    private boolean badgeEnabled;
    private boolean badgeVisible;

    public SettingItem(int titleRes, String value) {
        this.titleRes = titleRes;
        this.value = value;
        this.hasSwitch = false;
    }

    public SettingItem(int titleRes, String value, boolean checked) {
        this.titleRes = titleRes;
        this.value = value;
        this.hasSwitch = true;
        this.checked = checked;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    /**
     * The badge shows only on a row that has one and while it is visible.
     */
    public boolean isBadgeShown() {
        return badgeEnabled && badgeVisible;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
    }

    /**
     * No row is granted ahead; the permission is checked when the row is tapped.
     */
    public boolean isPermissionGranted() {
        return false;
    }
}
