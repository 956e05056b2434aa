package settings;

/** The app's settings, as fetched for crash reporting; their arrival lets reports be sent. */
public class AppSettings {
}
