package cls.sky.funnycard2;

public final class SelectionState {
	/**
	 * -1 means no template is chosen. MakeCard.onResume() treats any negative value as nothing selected.
	 */
	public static int selectedIndex = -1;
	public static String selectedName = "";
}
