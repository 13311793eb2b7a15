package com.sylarex.newthinker.been;

/**
 * The days of the week picked for a repeating alarm or timer.
 */
public class WeekSelectedInfo {
    public boolean isMondaySelected;
    public boolean isTuesdaySelected;
    public boolean isWednesdaySelected;
    public boolean isThursdaySelected;
    public boolean isFridaySelected;
    public boolean isSaturdaySelected;
    public boolean isSundaySelected;
}
