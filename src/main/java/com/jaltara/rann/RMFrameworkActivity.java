package com.jaltara.rann;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class RMFrameworkActivity extends Activity
{
	/**
	 * Returns {internal dir, external dir}, each ending in a separator. The external dir is the
	 * first external files dir there is, or the internal one when there is none.
	 */
	protected String[] SetDefaultDirectories()
	{
		String sInternalPath = getFilesDir().getPath() + "/";
		String sExternalPath = sInternalPath;

		for (File f : ContextCompat.getExternalFilesDirs(this, null))
		{
			if (null != f)
			{
				sExternalPath = f.getPath() + "/";
				break;
			}
		}

		return new String[] { sInternalPath, sExternalPath };
	}
}
