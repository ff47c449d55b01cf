/*
 * Shows Android alert dialogs and turns strings of typed digits into formatted decimal text.
 * inputDataMessage builds a numeric entry dialog for the "FC" type. A TextWatcher passes each edit
 * through formatDecimalTwoTextDynamically and writes the result back. The positive button parses
 * the text in the default locale and hands the number, type and stepper to
 * SelectSoilTypeViewController's inputDataValueSet. The format...TextDynamically methods strip
 * every non-digit and then place a decimal point or drop a leading digit by digit count, taking
 * their patterns from the static appDelegate. The rest are literal English message strings with
 * plain accessors and two one-button dialogs.
 */
package org.valtebex.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.valtebex.ListSetup.ListItemStepper;
import org.valtebex.Model.SoilType;
import org.valtebex.ViewControllers.SelectSoilTypeViewController;
import org.valtebex.citrus.R;

public class ErrorMessages {
	
   /**
    * Static, so every instance shares it; each Context constructor call and each "FC" dialog
    * replaces it, and the dialog code reads its titles, hints and button labels through it.
    */
   static Context mContext;
   
   /**
    * Fetched once when the class is initialised; supplies the pattern strings handed to
    * DecimalFormat and to setDescriptionDouble.
    */
   static AppDelegate appDelegate=AppDelegate.getInstance();
   
   DescriptionMethods descriptionMethods= new DescriptionMethods();
   
   /**
    * Guard for the TextWatcher in inputDataMessage: true means the next text change came from the
    * user and must be reformatted, false means the change is the watcher's own setText.
    */
   Boolean userChanged= false;
   
   /**
    * Leaves the shared mContext as it was, so it may still hold a Context set earlier through
    * another instance, or be null.
    */
   public ErrorMessages() {
   }
   
   /**
    * Sets the static mContext for every instance, not only for this one.
    */
   public ErrorMessages(Context context) {
      mContext= context;
   }
   
   /**
    * Only type "FC" shows anything; any other type falls to the default branch and returns without
    * a dialog. In the "FC" case object must be a SoilType or null, or the cast throws, and stepper
    * must be non-null because its limits build the message.
    */
   public void inputDataMessage(Context context, final String type, Object object, final ListItemStepper stepper) {
      
      AlertDialog.Builder alert= new AlertDialog.Builder(context);
      
      final EditText input= new EditText(context);
      
      switch(type) {
      
      case "FC":
         
         final SoilType sType= (SoilType) object;
         // Replaces the shared context, so every later read of mContext, in any instance, sees
         // this dialog's context.
         mContext= context;
         
         alert.setTitle(mContext.getResources().getString(R.string.type_field_capacity));
         // The message shows the accepted range, the stepper's minimum and maximum formatted with
         // the general precision pattern, followed by the unit string, in the shape "(min-max
         // unit)".
         alert.setMessage("("+descriptionMethods.setDescriptionDouble(stepper.getMinimumValue(),
                                                                      appDelegate.getPrecisionFormatGeneral())+"-"+descriptionMethods.setDescriptionDouble(
                                                                                                                                                           stepper.getMaximumValue(),
                                                                                                                                                           appDelegate.getPrecisionFormatGeneral())+" "+mContext.getString(
                                                                                                                                                                                                                               R.string.in_in)+")");
         
         input.setHint(mContext.getResources().getString(R.string.inches_inches)+" ("+mContext.getString(R.string.in_in)+")");
         input.setGravity(Gravity.CENTER);
         // Number input brings up a digit keyboard; the decimal separator is inserted by the
         // formatter rather than typed.
         input.setInputType(InputType.TYPE_CLASS_NUMBER);
         input.setLines(1);
         InputFilter[] FilterArray= new InputFilter[1];
         // Caps the field at four characters; the separator the formatter inserts counts toward
         // that cap, so only a few digits fit.
         FilterArray[0]= new InputFilter.LengthFilter(4);
         input.setFilters(FilterArray);
         input.requestFocus();
         
         alert.setView(input);
         
         // Set before the watcher is added so that the very first keystroke is formatted.
         this.userChanged= true;
         
         // Reformats the typed digits as a decimal value; the flag keeps setText from re-triggering the formatting
         input.addTextChangedListener(new TextWatcher() {
            
            public void afterTextChanged(Editable s) {
               // Re-arms the guard after every change, the watcher's own setText included, so the
               // user's next keystroke is formatted again; moving the selection to the end keeps
               // new digits landing after the reformatted text.
               userChanged= true;
               input.setSelection(input.getText().length());
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               
               // Clearing the flag before setText matters: setText fires onTextChanged again, and
               // with the flag still true the watcher would reformat its own output over and over.
               if(userChanged) {
                  userChanged= false;
                  // Returns null once no digits remain, for example after the field has been
                  // cleared.
                  String formated= formatDecimalTwoTextDynamically(input.getText().toString());
                  input.setText(formated);
               }
            }
         });
         
         alert.setPositiveButton(mContext.getResources().getString(R.string.set), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
               // An empty field closes the dialog without setting anything. A value is handed back
               // only while a SelectSoilTypeViewController instance exists. It is read in the
               // locale the formatter wrote it in, e.g. "0,12" on a German device.
               if(input.getText().toString().length()>0) {
                  if(SelectSoilTypeViewController.getActivityInstance()!=null) {
                     SelectSoilTypeViewController.getActivityInstance().inputDataValueSet(type,
                                                                                          NumberFormat.getInstance().parse(input.getText().toString(), new ParsePosition(0)).doubleValue(),
                                                                                          stepper);
                  } else if(SelectSoilTypeViewController.getActivityInstance()!=null) {
                     SelectSoilTypeViewController.getActivityInstance().inputDataValueSet(type,
                                                                                          NumberFormat.getInstance().parse(input.getText().toString(), new ParsePosition(0)).doubleValue(),
                                                                                          stepper);
                  }
               }
            }
         });
         
         // The listener does nothing; the button still closes the dialog and the typed text is
         // discarded.
         alert.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
               
               // Canceled.
            }
         });
         
         AlertDialog dialog= alert.create();
         // Set on the created dialog before show(), so the soft keyboard opens together with the
         // dialog instead of waiting for a tap on the field.
         dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
         dialog.show();
         
         break;

      default:
         break;
      }
   }
   
   /**
    * Places the decimal point by counting the digits left after stripping. Three digits are read
    * as hundredths and formatted with the two-place pattern; a lone "0" stays 0; every other count
    * (1, 2, 4 or more) is read as tenths with the one-place pattern. Examples: "5" gives 0.5,
    * "0.12" strips to "012" and gives 0.12, "1.25" strips to "125" and gives 1.25. Returns null
    * when no digits remain.
    */
   public String formatDecimalTwoTextDynamically(String charSequence) {
      String text= null;
      
      double valueDouble;
      
      // Removing separators, signs and spaces lets the formatted text fed back from the field be
      // re-read as one digit string, so each new digit shifts the decimal point.
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.length()>0) {
         if(charSequence.length()==3) {
            // The value goes double to String to float, is scaled, rounded to a whole number and
            // scaled back, keeping at most two decimal places; "125" gives 1.25, then 125, then
            // 1.25.
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                              Double.parseDouble(charSequence)/100.0
                                                                              ).toString())*100))/100;
            DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatTwo());
            text= df.format(valueDouble);
         } else if(charSequence.length()==1) {
            
            // substring(0) is the whole string, so this matches only the single digit "0", which
            // is kept as 0 rather than read as tenths.
            if(charSequence.substring(0).equals("0")) {
               valueDouble= Double.parseDouble(charSequence);
               DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatZero());
               text= df.format(valueDouble);
            } else {
               // Any other single digit is read as tenths: "7" gives 0.7.
               valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                                 Double.parseDouble(charSequence)/10.0
                                                                                 ).toString())*10))/10;
               DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatOne());
               text= df.format(valueDouble);
            }
            
         }
         
         else {
            // Two digits, or four and more, are read as tenths: "12" gives 1.2 and "1234" gives
            // 123.4.
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                              Double.parseDouble(charSequence)/10.0
                                                                              ).toString())*10))/10;
            DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatOne());
            text= df.format(valueDouble);
         }
         
      }
      
      return text;
      
   }
   
   /**
    * Reads the stripped digits as tenths with a fixed "0.0" pattern. Up to three digits are used
    * whole: "125" gives 12.5. With more, only the first digit is dropped, so "1253" becomes "253"
    * and gives 25.3, and "12534" becomes "2534" and gives 253.4. Unlike the other formatters it
    * never returns null.
    */
   public String formatDecimalTextDynamically(String charSequence) {
      String text= null;
      
      double valueDouble;
      
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.trim().length()>0) {
         if(charSequence.trim().length()<=3) {
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(Double.parseDouble(charSequence)/10).toString())*10))/10;
            // DecimalFormat built from a pattern alone uses the default locale's symbols, so the
            // separator may be a comma.
            DecimalFormat df= new DecimalFormat("0.0");
            text= df.format(valueDouble);
         }
         
         else {
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(Double.parseDouble(charSequence.substring(1))/10).toString()) *
            																																								10))/10;
            DecimalFormat df= new DecimalFormat("0.0");
            text= df.format(valueDouble);
         }
      } else {
         // Double.toString ignores the locale, so empty input always yields "0.0" with a dot, even
         // where the formatted branches write a comma.
         text= Double.toString(0);
      }
      
      return text;
      
   }
   
   /**
    * Uses the same digit-count scheme as formatDecimalTwoTextDynamically, except that a single
    * non-zero digit is kept as a whole number with the zero-place pattern: "7" gives 7, while "72"
    * gives 7.2 and "725" gives 7.25. Returns null when no digits remain.
    */
   public String formatIrrRateTextDynamically(String charSequence) {
      String text= null;
      
      double valueDouble;
      
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.length()>0) {
         
         if(charSequence.length()==3) {
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                              Double.parseDouble(charSequence)/100.0
                                                                              ).toString())*100))/100;
            DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatTwo());
            text= df.format(valueDouble);
         } else if(charSequence.length()==1) {
            
            if(charSequence.substring(0).equals("0")) {
               valueDouble= Double.parseDouble(charSequence);
               DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatZero());
               text= df.format(valueDouble);
            } else {
               // Dividing and scaling by 1 leave the digit's value unchanged; it only passes
               // through the same float rounding as the other branches.
               valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                                 Double.parseDouble(charSequence)/1.0
                                                                                 ).toString())*1))/1;
               DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatZero());
               text= df.format(valueDouble);
            }
         }
         
         else {
            // Two digits, or four and more, are tenths: "7250" gives 725.0.
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                              Double.parseDouble(charSequence)/10.0
                                                                              ).toString())*10))/10;
            DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatOne());
            text= df.format(valueDouble);
         }
      }
      
      return text;
      
   }
   
   /**
    * Five digits are read as tenths but formatted with the two-place pattern: "12345" gives
    * 1234.5. A single digit is a whole number ("7" gives 7), and any other count is tenths with
    * the one-place pattern ("123" gives 12.3). Returns null when no digits remain.
    */
   public String formatAreaTextDynamically(String charSequence) {
      String text= null;
      
      double valueDouble;
      
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.length()>0) {
         
         if(charSequence.length()==5) {
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                              Double.parseDouble(charSequence)/10.0
                                                                              ).toString())*10))/10;
            DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatTwo());
            
            text= df.format(valueDouble);
         } else if(charSequence.length()==1) {
            
            if(charSequence.substring(0).equals("0")) {
               valueDouble= Double.parseDouble(charSequence);
               DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatZero());
               text= df.format(valueDouble);
            } else {
               valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                                 Double.parseDouble(charSequence)/1.0
                                                                                 ).toString())*1))/1;
               DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatZero());
               text= df.format(valueDouble);
            }
            
         }
         
         else {
            valueDouble= ((double) Math.round(Float.parseFloat(Double.valueOf(
                                                                              Double.parseDouble(charSequence)/10.0
                                                                              ).toString())*10))/10;
            DecimalFormat df= new DecimalFormat(appDelegate.getPrecisionFormatOne());
            text= df.format(valueDouble);
         }
      }
      
      return text;
      
   }
   
   /**
    * Yields a whole number. Up to two stripped digits are used as they are; with more, only the
    * first digit is dropped, so "123" gives 23 but "1234" gives 234. The value is formatted by
    * setDescriptionDouble with the zero-place pattern; the result is null when no digits remain.
    */
   public String formatTwoCharactersTextDynamically(String charSequence) {
      
      String text= null;
      
      double valueDouble;
      
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.trim().length()>0) {
         
         if(charSequence.trim().length()<=2) {
            valueDouble= Double.parseDouble(charSequence);
            text= descriptionMethods.setDescriptionDouble(valueDouble, appDelegate.getPrecisionFormatZero());
         }
         
         else {
            valueDouble= Double.parseDouble(charSequence.substring(1));
            text= descriptionMethods.setDescriptionDouble(valueDouble, appDelegate.getPrecisionFormatZero());
         }
      }
      
      return text;
      
   }
   
   /**
    * Same scheme with a limit of three: "123" stays 123 and "1234" gives 234; null when no digits
    * remain.
    */
   public String formatThreeCharactersTextDynamically(String charSequence) {
      
      String text= null;
      
      double valueDouble;
      
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.trim().length()>0) {
         
         if(charSequence.trim().length()<=3) {
            valueDouble= Double.parseDouble(charSequence);
            text= descriptionMethods.setDescriptionDouble(valueDouble, appDelegate.getPrecisionFormatZero());
         }
         
         else {
            valueDouble= Double.parseDouble(charSequence.substring(1));
            text= descriptionMethods.setDescriptionDouble(valueDouble, appDelegate.getPrecisionFormatZero());
         }
      }
      
      return text;
      
   }
   
   /**
    * Same scheme with a limit of four: "1234" stays 1234 and "12345" gives 2345; null when no
    * digits remain.
    */
   public String formatFourCharactersTextDynamically(String charSequence) {
      String text= null;
      
      double valueDouble;
      
      charSequence= charSequence.replaceAll("\\D+", "");
      
      if(charSequence.trim().length()>0) {
         
         if(charSequence.trim().length()<=4) {
            valueDouble= Double.parseDouble(charSequence);
            text= descriptionMethods.setDescriptionDouble(valueDouble, appDelegate.getPrecisionFormatZero());
         }
         
         else {
            valueDouble= Double.parseDouble(charSequence.substring(1));
            text= descriptionMethods.setDescriptionDouble(valueDouble, appDelegate.getPrecisionFormatZero());
         }
      }
      
      return text;
      
   }
   
   /**
    * Literal English texts rather than string resources, held per instance; a setter changes a
    * text only on the instance it is called on.
    */
   String connectionError= "It was not possible to connect with the server. Please check your internet connection and try again.";
   String inputDataError= "There are errors on the input data. Please check all the fields.";
   String fillAllFieldsError= "Please fill in all the fields.";
   String userError= "Username or password incorrect.";
   String userEmailError= "Please enter your username.";
   String userPasswordError= "Please enter your account password.";
   String userEmailValidError= "Please type a valid email.";
   String userNameError= "Please type your name.";
   String userLastNameError= "Please type your lastname.";
   String userReTypedPasswordError= "Password confirmation and password doesn't match. Please be sure to type the same characters in both fields.";
   String userPasswordSizeError= "Password must have 4 or more characters. Please type a valid password.";
   String anEmailWasSentTo= "The email was sent. Please, check your inbox and follow the instructions to set up a new password.";
   String userDoesNotExist= "The email you typed does not match with any registered user. Please, be sure you typed the email you used when you registered in the app.";
   String openGlError= "The Maps Api on this app requires OpenGL 2.0. Unfortunately, your device is running an earlier version of OpenGL and the " +
   
   "maps will not load. Please use the List View option above to navigate through the selectable weather stations.";
   String userAlreadyRegistered= "This email is already associated with a existent user.";
   String irrigationDiameterMustBeLessThanBetweenRowsMessage= "Irrigation diameter must be less than the between row spacing.";
   
   /**
    * @return the connectionError
    */
   public String getConnectionError() {
      return this.connectionError;
   }
   
   /**
    * @param connectionError
    *           the connectionError to set
    */
   public void setConnectionError(String connectionError) {
      this.connectionError= connectionError;
   }
   
   /**
    * @return the userError
    */
   public String getUserError() {
      return this.userError;
   }
   
   /**
    * @param userError
    *           the userError to set
    */
   public void setUserError(String userError) {
      this.userError= userError;
   }
   
   /**
    * @return the userEmailError
    */
   public String getUserEmailError() {
      return this.userEmailError;
   }
   
   /**
    * @param userEmailError
    *           the userEmailError to set
    */
   public void setUserEmailError(String userEmailError) {
      this.userEmailError= userEmailError;
   }
   
   /**
    * @return the userPasswordError
    */
   public String getUserPasswordError() {
      return this.userPasswordError;
   }
   
   /**
    * @param userPasswordError
    *           the userPasswordError to set
    */
   public void setUserPasswordError(String userPasswordError) {
      this.userPasswordError= userPasswordError;
   }
   
   /**
    * @return the userEmailValidError
    */
   public String getUserEmailValidError() {
      return this.userEmailValidError;
   }
   
   /**
    * @param userEmailValidError
    *           the userEmailValidError to set
    */
   public void setUserEmailValidError(String userEmailValidError) {
      this.userEmailValidError= userEmailValidError;
   }
   
   /**
    * @return the userNameError
    */
   public String getUserNameError() {
      return this.userNameError;
   }
   
   /**
    * @param userNameError
    *           the userNameError to set
    */
   public void setUserNameError(String userNameError) {
      this.userNameError= userNameError;
   }
   
   /**
    * @return the userLastNameError
    */
   public String getUserLastNameError() {
      return this.userLastNameError;
   }
   
   /**
    * @param userLastNameError
    *           the userLastNameError to set
    */
   public void setUserLastNameError(String userLastNameError) {
      this.userLastNameError= userLastNameError;
   }
   
   /**
    * @return the userReTypedPasswordError
    */
   public String getUserReTypedPasswordError() {
      return this.userReTypedPasswordError;
   }
   
   /**
    * @param userReTypedPasswordError
    *           the userReTypedPasswordError to set
    */
   public void setUserReTypedPasswordError(String userReTypedPasswordError) {
      this.userReTypedPasswordError= userReTypedPasswordError;
   }
   
   /**
    * @return the userPasswordSizeError
    */
   public String getUserPasswordSizeError() {
      return this.userPasswordSizeError;
   }
   
   /**
    * @param userPasswordSizeError
    *           the userPasswordSizeError to set
    */
   public void setUserPasswordSizeError(String userPasswordSizeError) {
      this.userPasswordSizeError= userPasswordSizeError;
   }
   
   /**
    * @return the inputDataError
    */
   public String getInputDataError() {
      return this.inputDataError;
   }
   
   /**
    * @param inputDataError
    *           the inputDataError to set
    */
   public void setInputDataError(String inputDataError) {
      this.inputDataError= inputDataError;
   }
   
   /**
    * @return the fillAllFieldsError
    */
   public String getFillAllFieldsError() {
      return this.fillAllFieldsError;
   }
   
   /**
    * @param fillAllFieldsError
    *           the fillAllFieldsError to set
    */
   public void setFillAllFieldsError(String fillAllFieldsError) {
      this.fillAllFieldsError= fillAllFieldsError;
   }
   
   /**
    * @return the anEmailWasSentTo
    */
   public String getAnEmailWasSentTo() {
      return this.anEmailWasSentTo;
   }
   
   /**
    * @param anEmailWasSentTo
    *           the anEmailWasSentTo to set
    */
   public void setAnEmailWasSentTo(String anEmailWasSentTo) {
      this.anEmailWasSentTo= anEmailWasSentTo;
   }
   
   /**
    * @return the userDoesNotExist
    */
   public String getUserDoesNotExist() {
      return this.userDoesNotExist;
   }
   
   /**
    * @param userDoesNotExist
    *           the userDoesNotExist to set
    */
   public void setUserDoesNotExist(String userDoesNotExist) {
      this.userDoesNotExist= userDoesNotExist;
   }
   
   /**
    * @return the openGlError
    */
   public String getOpenGlError() {
      return this.openGlError;
   }
   
   /**
    * @param openGlError
    *           the openGlError to set
    */
   public void setOpenGlError(String openGlError) {
      this.openGlError= openGlError;
   }
   
   /**
    * @return the userAlreadyRegistered
    */
   public String getUserAlreadyRegistered() {
      return this.userAlreadyRegistered;
   }
   
   /**
    * @param userAlreadyRegistered
    *           the userAlreadyRegistered to set
    */
   public void setUserAlreadyRegistered(String userAlreadyRegistered) {
      this.userAlreadyRegistered= userAlreadyRegistered;
   }
   
   /**
    * @return the irrigationDiameterMustBeLessThanBetweenRowsMessage
    */
   public String getIrrigationDiameterMustBeLessThanBetweenRowsMessage() {
      return this.irrigationDiameterMustBeLessThanBetweenRowsMessage;
   }
   
   /**
    * @param irrigationDiameterMustBeLessThanBetweenRowsMessage
    *           the irrigationDiameterMustBeLessThanBetweenRowsMessage to set
    */
   public void setIrrigationDiameterMustBeLessThanBetweenRowsMessage(String irrigationDiameterMustBeLessThanBetweenRowsMessage) {
      this.irrigationDiameterMustBeLessThanBetweenRowsMessage= irrigationDiameterMustBeLessThanBetweenRowsMessage;
   }
   
   /**
    * Static and independent of mContext: shows a dialog on the given context with the literal
    * title "Warning", the message, the icon R.drawable.icon and one literal "OK" button. The
    * button's listener is empty; the dialog still closes, as AlertDialog buttons dismiss it by
    * default.
    */
   public static void errorMessage(Context context, String errorMessage) {
      
      AlertDialog alertDialog= new AlertDialog.Builder(context).create();
      alertDialog.setTitle("Warning");
      alertDialog.setMessage(errorMessage);
      alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
         }
      });
      alertDialog.setIcon(R.drawable.icon);
      alertDialog.show();
   }
   
   /*
       * Metodo para mostrar el mensaje
       * 
       * Parametros de entrada
       * context: contexto actual, se pasa asi->[nombre.this]
       * title: titulo del mensaje a mostrar
       * msn: mensaje a mostrar
       */
   public void showMessageWithTitleAndMessage(Context context, String title, String msn) {
      AlertDialog.Builder alert= new AlertDialog.Builder(context);
      alert.setTitle(title);
      alert.setMessage(msn);
      // Lets the back key close the dialog as well as the button.
      alert.setCancelable(true);
      alert.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int id) {
            // cancel() closes the dialog the same way the back key does; no cancel listener is
            // set, so nothing else runs.
            dialog.cancel();
         }
      });
      alert.show();
   }
   
}
