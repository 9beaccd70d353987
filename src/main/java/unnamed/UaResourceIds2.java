package unnamed;

public final class UaResourceIds2
{
	public static
	int ua_automation_actions = 2132082693;
}
