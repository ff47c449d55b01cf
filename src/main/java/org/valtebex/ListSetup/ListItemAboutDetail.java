/*
 * Data holder for an about detail entry with a title, description and image. It tells flag-based
 * code what it is by answering true only to isItemAboutDetail.
 */
package org.valtebex.ListSetup;

public class ListItemAboutDetail implements Item {
	
	/**
	 * Package-private fields, read directly by classes in this package.
	 */
	String title;
	String description;
	/**
	 * A boxed Integer, so it can hold null; unboxing a null into an int would throw
	 * NullPointerException.
	 */
	Integer image;
	
	/**
	 * Stores the arguments as given, with no null or range checks.
	 */
	public ListItemAboutDetail(String title,String description,Integer image)
	{
		this.title=title;
		this.description=description;
		this.image=image;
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
	
	/**
	 * The only flag returning true, which keeps this item distinct from ListItemAbout despite the
	 * shared fields.
	 */
	public boolean isItemAboutDetail() {
		return true;
	}
	
	public boolean isItemAboutOptions() {
		return false;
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
