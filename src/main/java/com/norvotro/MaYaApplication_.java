/*
 * Application subclass that, on start, stores itself in a static field and obtains the battery
 * connect receiver before the parent's onCreate runs. The ACRA annotation sends crash reports to
 * the configured mail address in toast mode.
 */
package com.norvotro;

import com.norvotro.core.BateryConnectReciver_;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports carry only the fields listed in customReportContent and are announced with a toast.
 */
@ReportsCrashes(resToastText = R.string.crash_toast_text, customReportContent = {
   ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE
}, formKey = "", logcatArguments = {
   "-t", "10"
}, mailTo = "crash-reports@mail.example", mode = ReportingInteractionMode.TOAST)
public final class MaYaApplication_
  extends MaYaApplication
{
  private static MaYaApplication instance;
  
  @Override
  public final void onCreate()
  {
    instance = this;
    // Assigned ahead of super.onCreate(), so the field already holds the receiver while the
    // parent's onCreate executes.
    this.connectReceiver = BateryConnectReciver_.getInstance(this);
    super.onCreate();
  }
}
