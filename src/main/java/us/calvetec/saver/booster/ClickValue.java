/*
 * Static flags holding click and charger state across activity instances.
 */
package us.calvetec.saver.booster;

public class ClickValue 
{
	static boolean isClicked = false;

	static boolean chargingStatus;

}
