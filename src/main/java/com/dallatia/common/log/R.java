package com.dallatia.common.log;

public final class R {
			/**
			 *string resource identifier
			 */
	public static final class string {
		public static final int app_name=0x7f1102d9;
		private string() {}
	}

	}
