package unnamed;

/**
 * XML resource ids. Each field copies its id from R.xml when the class is first initialized.
 */
public final class XmlIds {
    public static int developer_preferences = R.xml.developer_preferences;
}
