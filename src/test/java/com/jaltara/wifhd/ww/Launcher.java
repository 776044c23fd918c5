package com.jaltara.wifhd.ww;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: WIFHDActivity through its lifecycle with a launch intent carrying a
 * push_id, then prints what the engine stand-in received. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void Run()
	{
		WIFHDActivityTest.Launch("launch_push").pause().stop().destroy();
		for (String sLine : WIFHDActivityTest.Logs("WIFHD", ""))
		{
			System.out.println(sLine);
		}
	}
}
