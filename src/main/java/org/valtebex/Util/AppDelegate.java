/*
 * Holds app-wide session state on one Application subclass: the signed-in user and token, trial
 * and expiry flags, selected station and field, cached lists of stations, fields, schedules,
 * forecasts, regions, notifications and resources, screen-to-screen navigation flags, and the date
 * and number pattern strings used for display. Callers reach it through getInstance, which builds
 * an object on first use unless setInstance has supplied one, and then read or write that object's
 * fields through plain getters and setters. The HTTP verb names are static, so they are shared by
 * every instance. List getters hand out the live list, so a caller's changes are seen by every
 * other caller.
 */
package org.valtebex.Util;

import android.app.Application;

import java.util.ArrayList;

import org.valtebex.Model.CurrentWeather;
import org.valtebex.Model.Field;
import org.valtebex.Model.Forecast;
import org.valtebex.Model.HourlyForecast;
import org.valtebex.Model.Notification;
import org.valtebex.Model.Region;
import org.valtebex.Model.Resource;
import org.valtebex.Model.Schedule;
import org.valtebex.Model.SoilType;
import org.valtebex.Model.Station;
import org.valtebex.Model.User;

public class AppDelegate extends Application {

 /**
  * The object getInstance returns; it stays null until the first getInstance or setInstance call.
  */
 private static AppDelegate instance;
 /**
  * Static, unlike the other fields, so a setDeleteMethod, setPutMethod or setPostMethod call
  * changes the value for every reader, whichever instance they hold.
  */
 private static String deleteMethod = "DELETE";
 private static String putMethod = "PUT";
 private static String postMethod = "POST";
 private String someVariable;
 /**
  * Read through getCurrentUser and written through setUser; null until setUser is called.
  */
 User user;
 boolean fromNotification;
 
 /**
  * Each list starts empty rather than null, so callers can iterate before anything is loaded; the
  * setters swap in the caller's list object instead of copying its elements.
  */
 private ArrayList<Station> listStations = new ArrayList<Station>();

 private ArrayList<Field> listFieldsAll = new ArrayList<Field>();
 private ArrayList<Field> listFields = new ArrayList<Field>();
 /**
  * Kept apart from listFieldsAll and listFields; each has its own setter, so replacing one leaves
  * the other two unchanged.
  */
 private ArrayList<Field> listFieldsh = new ArrayList<Field>();
 
 private ArrayList<Schedule> listSchedule = new ArrayList<Schedule>();
 private ArrayList<Forecast> listForecast = new ArrayList<Forecast>();
 
 private ArrayList<Field> fieldsToSchedule = new ArrayList<Field>();
 
 private ArrayList<Station> orderedStations = new ArrayList<Station>();
 
 private ArrayList<Region> listRegions = new ArrayList<Region>();
 
 ArrayList<Notification> arrayNotifications = new ArrayList<Notification>();
 ArrayList<Resource> arrayResources = new ArrayList<Resource>();

 /**
  * Defaults to false until setNeedToUpdate is called.
  */
 private boolean needToUpdate;

 /**
  * Base address string handed out by getServerUrl; setServerUrl only affects reads made after it.
  */
 private String serverUrl = "http://services.example/SIServices/SmartIrrigation/WebServices/Citrus";
 /**
  * Second base address, read and replaced independently of serverUrl through its own getter and
  * setter.
  */
 private String serverGeneralUrl = "http://services.example/SIServices/SmartIrrigation/WebServices/General";

 /**
  * Null until setToken is called.
  */
 private String token;

 private String expdate;
 
 /**
  * Defaults to false, as does isProductExpired; the two flags are set separately and nothing here
  * keeps them consistent with each other or with expdate.
  */
 private boolean isTrialValid;
 
 private boolean isProductExpired;

 private boolean wasChangedFields;
 
 private boolean showScheduleMessage;

 /**
  * Both flags are declared together and both default to false.
  */
 private boolean fromResult, fromForecast;
 
 /**
  * Null until set; selectedField is independent of selectedStation, so changing the station does
  * not clear the field.
  */
 Station selectedStation;
 Field selectedField;
 
 String selectedStationName;
 
 /**
  * Separate from selectedStation, so choosing a station for forecasts leaves the other selection
  * as it was.
  */
 Station selectedStationForecast;
 
 CurrentWeather currentWeather;
 
 /**
  * Distinct from listForecast although both hold Forecast objects; each is replaced only through
  * its own setter.
  */
 ArrayList<Forecast> arrayForecast = new ArrayList<Forecast>();
 ArrayList<HourlyForecast> arrayHourlyForecast = new ArrayList<HourlyForecast>();
 
 private String deviceToken;
 
 /**
  * Lazily creates the shared object when none is held; once created or set, the same object is
  * returned on every later call.
  */
 public static AppDelegate getInstance() {
  if (instance == null)
   instance = new AppDelegate();
  return instance;
 }
 
 /**
  * Null until set, like fieldSoilTypeEdit; the two soil type slots are stored separately.
  */
 SoilType tempSoilTypeSelected;
 
 SoilType fieldSoilTypeEdit;
 
 public SoilType getFieldSoilTypeEdit() {
	return fieldSoilTypeEdit;
}

public void setFieldSoilTypeEdit(SoilType fieldSoilTypeEdit) {
	this.fieldSoilTypeEdit = fieldSoilTypeEdit;
}

/**
 * The pattern fields returned by this and the other format getters are declared further down, but
 * Java runs all field initializers before any method can run on the object, so the defaults are
 * already in place.
 */
public String getDateFormatYear() {
	return dateFormatYear;
}

public void setDateFormatYear(String dateFormatYear) {
	this.dateFormatYear = dateFormatYear;
}

public String getPrecisionFormatThree() {
	return precisionFormatThree;
}

public void setPrecisionFormatThree(String precisionFormatThree) {
	this.precisionFormatThree = precisionFormatThree;
}

public String getPrecisionFormatGeneral() {
	return precisionFormatGeneral;
}

public void setPrecisionFormatGeneral(String precisionFormatGeneral) {
	this.precisionFormatGeneral = precisionFormatGeneral;
}

public SoilType getTempSoilTypeSelected() {
	return tempSoilTypeSelected;
}

public void setTempSoilTypeSelected(SoilType tempSoilTypeSelected) {
	this.tempSoilTypeSelected = tempSoilTypeSelected;
}

public ArrayList<Region> getListRegions() {
	return listRegions;
}

public void setListRegions(ArrayList<Region> listRegions) {
	this.listRegions = listRegions;
}

public String getDateFormatMonthDayYearExtended() {
	return dateFormatMonthDayYearExtended;
}

public void setDateFormatMonthDayYearExtended(
		String dateFormatMonthDayYearExtended) {
	this.dateFormatMonthDayYearExtended = dateFormatMonthDayYearExtended;
}

public String getDateFormatDayExtended() {
	return dateFormatDayExtended;
}

public void setDateFormatDayExtended(String dateFormatDayExtended) {
	this.dateFormatDayExtended = dateFormatDayExtended;
}

public String getSomeVariable() {
	return someVariable;
}

public void setSomeVariable(String someVariable) {
	this.someVariable = someVariable;
}

/**
 * Returns the live cached list; passing it to DescriptionMethods.orderStationsByName sorts it in
 * place and so reorders it for every holder.
 */
public ArrayList<Station> getListStations() {
	return listStations;
}

public void setListStations(ArrayList<Station> listStations) {
	this.listStations = listStations;
}

public ArrayList<Field> getListFieldsAll() {
  return listFieldsAll;
 }

 public void setListFieldsAll(ArrayList<Field> listFieldsAll) {
  this.listFieldsAll = listFieldsAll;
 }
 
 public ArrayList<Field> getListFields() {
	  return listFields;
	 }

public void setListFields(ArrayList<Field> listFields) {
	 this.listFields = listFields;
	}
	
public ArrayList<Field> getListFieldsh() {
  return listFieldsh;
 }

 public void setListFieldsh(ArrayList<Field> listFieldsh) {
  this.listFieldsh = listFieldsh;
 }
 
 public ArrayList<Schedule> getListSchedule(){
  return listSchedule;
 }
 
 public void setListSchedule(ArrayList<Schedule> listSchedule){
  this.listSchedule = listSchedule;
 }
 
 public ArrayList<Forecast> getListForecast(){
  return listForecast;
 }
 
 public void setListForecast(ArrayList<Forecast> listForecast){
  this.listForecast = listForecast;
 }

 public String getExpdate() {
  return expdate;
 }

 public void setExpdate(String expdate) {
  this.expdate = expdate;
 }
 
 public String getToken() {
  return token;
 }

 public void setToken(String token) {
  this.token = token;
 }
 
 public boolean isTrialValid() {
  return isTrialValid;
 }

 public void setTrialValid(boolean isTrialValid) {
  this.isTrialValid = isTrialValid;
 }
 
 public boolean isProductExpired() {
  return isProductExpired;
 }

 public void setProductExpired(boolean isProductExpired) {
  this.isProductExpired = isProductExpired;
 }

 public boolean isWasChangedFields() {
	  return wasChangedFields;
	 }

	 public void setWasChangedFields(boolean wasChangedFields) {
	  this.wasChangedFields = wasChangedFields;
	 }
 
 public String getServerUrl() {
  return serverUrl;
 }

 public void setServerUrl(String serverUrl) {
  this.serverUrl = serverUrl;
 }
 public ArrayList<Field> getFieldsToSchedule() {
	  return fieldsToSchedule;
	 }
	 public void setFieldsToSchedule(ArrayList<Field> fieldsToSchedule) {
	  this.fieldsToSchedule = fieldsToSchedule;
	 }

	 /**
	  * Reads the same field as isShowScheduleMessage; either getter gives the same answer.
	  */
	 public boolean getShowScheduleMessage() {
	  return showScheduleMessage;
	 }

	 public void setShowScheduleMessage(boolean showScheduleMessage) {
	  this.showScheduleMessage = showScheduleMessage;
	 }
 
 public String getServerGeneralUrl() {
  return serverGeneralUrl;
 }

 public void setServerGeneralUrl(String serverGeneralUrl) {
  this.serverGeneralUrl = serverGeneralUrl;
 }

 public Station getSelectedStationForecast() {
  return selectedStationForecast;
 }

 public void setSelectedStationForecast(Station selectedStationForecast) {
  this.selectedStationForecast = selectedStationForecast;
 }

 public boolean isNeedToUpdate() {
  return needToUpdate;
 }

 public void setNeedToUpdate(boolean needToUpdate) {
	  this.needToUpdate = needToUpdate;
	 }

 public Station getSelectedStation() {
  return selectedStation;
 }

 public void setSelectedStation(Station selectedStation) {
  this.selectedStation = selectedStation;
 }

 public Field getSelectedField() {
  return selectedField;
 }

 public void setSelectedField(Field selectedField) {
  this.selectedField = selectedField;
 }

 public String getSelectedStationName() {
  return selectedStationName;
 }

 public void setSelectedStationName(String selectedStationName) {
  this.selectedStationName = selectedStationName;
 }
 
 /**
  * Getter and setter names differ: the value set by setUser is the one returned here.
  */
 public User getCurrentUser() {
  return user;
 }

 public void setUser(User user) {
  this.user = user;
 }
 
 public boolean isFromForecast() {
  return fromForecast;
 }

 public void setFromForecast(boolean fromForecast) {
  this.fromForecast = fromForecast;
 }

 public boolean isFromResult() {
  return fromResult;
 }

 public void setFromResult(boolean fromResult) {
  this.fromResult = fromResult;
 }
 /**
  * Replaces the shared object; state held by the previous object stays with it, and passing null
  * makes the next getInstance build a fresh, default-filled object.
  */
 public static void setInstance(AppDelegate instance) {
  AppDelegate.instance = instance;
 }
 
 public boolean isShowScheduleMessage() {
  return showScheduleMessage;
 }
 public static String getDeleteMethod() {
  return deleteMethod;
 }

 public static void setDeleteMethod(String deleteMethod) {
  AppDelegate.deleteMethod = deleteMethod;
 }

 public static String getPutMethod() {
  return putMethod;
 }

 public static void setPutMethod(String putMethod) {
  AppDelegate.putMethod = putMethod;
 }

 public static String getPostMethod() {
  return postMethod;
 }

 public static void setPostMethod(String postMethod) {
  AppDelegate.postMethod = postMethod;
 }

 /**
  * Date pattern strings in the standard java.text letter syntax: dd is the day, MM the month
  * number, MMM the short month name, yyyy the year, HH the 0 to 23 hour, mm minutes.
  */
 String dateFormat = "dd/MM/yyyy";
 String dateFormatHour = "dd/MM/yyyy HH:mm";
 String dateFormatMonthDay = "MM/dd";
 String dateFormatMonthDayYear = "MM/dd/yyyy";

 String dateFormatMonthDayYearExtended = "MMM dd, yyyy";
 String dateFormatDayExtended = "EEEE";
 
 /**
  * Year-first with dashes, while dateFormatApi is month-first with dashes, so a string written
  * with one pattern does not parse correctly with the other.
  */
 String datePersistFormat = "yyyy-MM-dd";

 String dateFormatApi = "MM-dd-yyyy";
 /**
  * EEE gives the short weekday name, while dateFormatDayExtended's EEEE gives the full name.
  */
 String dateFormatDay = "EEE";
 
 String dateFormatYear = "yyyy";
 String dateFormatApiHour = "yyyy-MM-dd HH:mm";
 /**
  * Compact form with no separators: year, month and day run together as eight digits.
  */
 String dateFormatApiRequest = "yyyyMMdd";
 
 String dateFormatMonthYear = "MMM yyyy";
 /**
  * H is an unpadded 0 to 23 hour, so nine o'clock renders as 9:00 rather than 09:00.
  */
 String dateFormatDay24Hours = "H:mm";
 /**
  * h is the 1 to 12 hour and a the AM/PM marker, so three in the afternoon renders as 3PM with no
  * minutes.
  */
 String dateFormatHourTimeRange = "ha";
 String dateFormatMonthDayEx = "MMM dd";
 
 String dateFormatHourShort = "h:mm a";

 /**
  * Read directly by DescriptionMethods.setDescriptionDouble, which shows this text in place of a
  * null number; changing it through setNullValueDescription changes that output.
  */
 String nullValueDescription = "_";
 /**
  * DecimalFormat patterns: "##" drops decimals, so 7.8 gives "8"; "0.0" keeps one digit, so 3
  * gives "3.0"; "0.0#" keeps one or two, so 3.456 gives "3.46" and 3.4 gives "3.4".
  */
 String precisionFormatZero = "##";
 String precisionFormatOne = "0.0";
 String precisionFormatTwo = "0.0#";  
 /**
  * Always shows two decimals, so 2 gives "2.00".
  */
 String precisionFormatThree = "0.00";
 /**
  * "#.#" has no required integer digit, so 0.4 gives ".4" and 12.34 gives "12.3"; the rain and GDD
  * base patterns behave the same way.
  */
 String precisionFormatTemp = "#.#";
 String precisionFormatRain = "#.#";
 String precisionFormatGddBase = "#.#";
 /**
  * Up to five decimals with trailing zeros dropped, so 26.1 gives "26.1".
  */
 String precisionFormatCoordinate = "#.#####";
 /**
  * The # marks before the point do not cap integer digits, so 123.4567 gives "123.457".
  */
 String precisionFormatGeneral = "##.###";
 
 /**
  * Both null until set; notificationId is an Integer, so no id can be told apart from an id of 0.
  */
 String typeNotification;
 Integer notificationId;
	 
 public String getDateFormat() {
  return dateFormat;
 }

 public void setDateFormat(String dateFormat) {
  this.dateFormat = dateFormat;
 }

 public String getDateFormatHour() {
  return dateFormatHour;
 }

 public void setDateFormatHour(String dateFormatHour) {
  this.dateFormatHour = dateFormatHour;
 }

 public String getDateFormatMonthDay() {
  return dateFormatMonthDay;
 }

 public void setDateFormatMonthDay(String dateFormatMonthDay) {
  this.dateFormatMonthDay = dateFormatMonthDay;
 }

 public String getDateFormatMonthDayYear() {
  return dateFormatMonthDayYear;
 }

 public void setDateFormatMonthDayYear(String dateFormatMonthDayYear) {
  this.dateFormatMonthDayYear = dateFormatMonthDayYear;
 }

 public String getDatePersistFormat() {
  return datePersistFormat;
 }

 public void setDatePersistFormat(String datePersistFormat) {
  this.datePersistFormat = datePersistFormat;
 }

 public String getDateFormatApi() {
  return dateFormatApi;
 }

 public void setDateFormatApi(String dateFormatApi) {
  this.dateFormatApi = dateFormatApi;
 }

 public String getDateFormatDay() {
  return dateFormatDay;
 }

 public void setDateFormatDay(String dateFormatDay) {
  this.dateFormatDay = dateFormatDay;
 }

 public String getDateFormatApiHour() {
  return dateFormatApiHour;
 }

 public void setDateFormatApiHour(String dateFormatApiHour) {
  this.dateFormatApiHour = dateFormatApiHour;
 }

 public String getDateFormatApiRequest() {
  return dateFormatApiRequest;
 }

 public void setDateFormatApiRequest(String dateFormatApiRequest) {
  this.dateFormatApiRequest = dateFormatApiRequest;
 }

 public String getDateFormatMonthYear() {
  return dateFormatMonthYear;
 }

 public void setDateFormatMonthYear(String dateFormatMonthYear) {
  this.dateFormatMonthYear = dateFormatMonthYear;
 }

 public String getDateFormatDay24Hours() {
  return dateFormatDay24Hours;
 }

 public void setDateFormatDay24Hours(String dateFormatDay24Hours) {
  this.dateFormatDay24Hours = dateFormatDay24Hours;
 }
 public String getDateFormatHourTimeRange() {
  return dateFormatHourTimeRange;
 }
 
 
 public void setDateFormatHourTimeRange(String dateFormatHourTimeRange) {
  this.dateFormatHourTimeRange = dateFormatHourTimeRange;
 }
 
 public String getDateFormatMonthDayEx() {
  return dateFormatMonthDayEx;
 }

 public void setDateFormatMonthDayEx(String dateFormatMonthDayEx) {
  this.dateFormatMonthDayEx = dateFormatMonthDayEx;
 }

 public String getDateFormatHourShort() {
  return dateFormatHourShort;
 }

 public void setDateFormatHourShort(String dateFormatHourShort) {
  this.dateFormatHourShort = dateFormatHourShort;
 }

 public String getNullValueDescription() {
  return nullValueDescription;
 }
 
 public void setNullValueDescription(String nullValueDescription) {
  this.nullValueDescription = nullValueDescription;
 }
 
 public String getPrecisionFormatZero() {
  return precisionFormatZero;
 }

 public void setPrecisionFormatZero(String precisionFormatZero) {
  this.precisionFormatZero = precisionFormatZero;
 }

 public String getPrecisionFormatOne() {
  return precisionFormatOne;
 }

 public void setPrecisionFormatOne(String precisionFormatOne) {
  this.precisionFormatOne = precisionFormatOne;
 }
 
 public String getPrecisionFormatTwo() {
  return precisionFormatTwo;
 }

 public void setPrecisionFormatTwo(String precisionFormatTwo) {
  this.precisionFormatTwo = precisionFormatTwo;
 }
 
 public String getPrecisionFormatTemp() {
  return precisionFormatTemp;
 }

 public void setPrecisionFormatTemp(String precisionFormatTemp) {
  this.precisionFormatTemp = precisionFormatTemp;
 }

 public String getPrecisionFormatRain() {
  return precisionFormatRain;
 }

 public void setPrecisionFormatRain(String precisionFormatRain) {
  this.precisionFormatRain = precisionFormatRain;
 }

 public String getPrecisionFormatGddBase() {
  return precisionFormatGddBase;
 }

 public void setPrecisionFormatGddBase(String precisionFormatGddBase) {
  this.precisionFormatGddBase = precisionFormatGddBase;
 }
 
 public String getPrecisionFormatCoordinate() {
  return precisionFormatCoordinate;
 }

 public void setPrecisionFormatCoordinate(String precisionFormatCoordinate) {
  this.precisionFormatCoordinate = precisionFormatCoordinate;
 }
 
 public CurrentWeather getCurrentWeather() {
  return currentWeather;
 }

 public void setCurrentWeather(CurrentWeather currentWeather) {
  this.currentWeather = currentWeather;
 }
 
 public ArrayList<Forecast> getArrayForecast() {
	  return arrayForecast;
	 }

	 public void setArrayForecast(ArrayList<Forecast> arrayForecast) {
	  this.arrayForecast = arrayForecast;
	 }
	 
	 public ArrayList<HourlyForecast> getArrayHourlyForecast() {
		  return arrayHourlyForecast;
		 }

		 public void setArrayHourlyForecast(ArrayList<HourlyForecast> arrayHourlyForecast) {
		  this.arrayHourlyForecast = arrayHourlyForecast;
		 }
	 

 public ArrayList<Notification> getArrayNotifications() {
	  return arrayNotifications;
	 }

	 public void setArrayNotifications(ArrayList<Notification> arrayNotifications) {
	  this.arrayNotifications = arrayNotifications;
	 } 
	 public ArrayList<Resource> getArrayResources() {
		  return arrayResources;
		 }

		 public void setArrayResources(ArrayList<Resource> arrayResources) {
		  this.arrayResources = arrayResources;
		 } 

 public String getTypeNotification() {
  return typeNotification;
 }

 public void setTypeNotification(String typeNotification) {
  this.typeNotification = typeNotification;
 }

 public Integer getNotificationId() {
  return notificationId;
 }

 public void setNotificationId(Integer notificationId) {
  this.notificationId = notificationId;
 } 
 public boolean isFromNotification() {
  return fromNotification;
 }
 
 public void setFromNotification(boolean fromNotification) {
  this.fromNotification = fromNotification;
 }

 public String getDeviceToken() {
  return deviceToken;
 }

 public void setDeviceToken(String deviceToken) {
  this.deviceToken = deviceToken;
 }

 /**
  * Returns the Boolean wrapper, whose default false is set where the field is declared at the end
  * of the class; if a caller stores null, any caller unboxing the result throws
  * NullPointerException.
  */
 public Boolean getCameFromDetailField() {
  return cameFromDetailField;
 }

 public void setCameFromDetailField(Boolean cameFromDetailField) {
  this.cameFromDetailField = cameFromDetailField;
 }

 public Boolean getSavingFieldInfo() {
  return savingFieldInfo;
 }

 public void setSavingFieldInfo(Boolean savingFieldInfo) {
  this.savingFieldInfo = savingFieldInfo;
 }

 public Boolean getForecastFromMenu() {
  return forecastFromMenu;
 }

 public void setForecastFromMenu(Boolean forecastFromMenu) {
	  this.forecastFromMenu = forecastFromMenu;
	 }

 /**
  * Kept separate from listStations, so a reordered copy can be cached without altering the main
  * list.
  */
 public ArrayList<Station> getOrderedStations() {
  return orderedStations;
 }

 public void setOrderedStations(ArrayList<Station> orderedStations) {
  this.orderedStations = orderedStations;
 }

 /**
  * Declared after the methods but initialized before any method runs, so these flags read false
  * until set.
  */
 Boolean cameFromDetailField = false;
 Boolean savingFieldInfo = false;
 Boolean forecastFromMenu = false;
}
