/*
 * Minimal Item carrying only a title. It answers true only to isItemAboutOptions and false to
 * every other type query, so flag-based code routes it as an about options entry.
 */
package org.valtebex.ListSetup;

public class ListItemAboutOptions implements Item {
	
	/**
	 * Package-private, so classes in this package read it directly; the constructor stores it
	 * without a null check.
	 */
	String title;
	
	public ListItemAboutOptions(String title)
	{
		this.title=title;
		
	}
	public boolean isSection()
	{
		return false;
	}
	
	public boolean isItemBlank() {
		return false;
	}
	
	public boolean isNotificationSectionItem() {
		return false;
	}
	
	public boolean isItemNotification() {
		return false;
	}
	
	public boolean isItemCurrentConditions() {
		return false;
	}
	
	public boolean isItemForecast() {
		return false;
	}
	
	public boolean isSectionItemForecast() {
		return false;
	}
	
	public boolean isHourlyForecast() {
		return false;
	}

	public boolean isItemAbout() {
		return false;
	}
	
	public boolean isItemAboutDetail() {
		return false;
	}
	
	/**
	 * The single flag set to true; flipping it or another flag changes how any flag-testing code
	 * classifies this item.
	 */
	public boolean isItemAboutOptions() {
		return true;
	}
	
	@Override
	public boolean isItemContact() {
		return false;
	}
	
	@Override
	public boolean isItemOption() {
		return false;
	}
	@Override
	public boolean isSectionSample() {
		return false;
	}
	@Override
	public boolean isDelayItem() {
		return false;
	}
	@Override
	public boolean isItemText() {
		return false;
	}
	
	@Override
	public boolean isItem() {
		return false;
	}
	
	@Override
	public boolean isItem2() {
		return false;
	}
	@Override
	public boolean isItemResource() {
		return false;
	}
	
	public boolean isItemAction()
	{
		return false;
	}
	
	@Override
	public boolean isItemSearchStation() {
		return false;
	}
}
