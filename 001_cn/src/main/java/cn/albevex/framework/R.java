package cn.albevex.framework;

public final class R {

	private R() {
	}

	public static final class drawable {

		public static final int file_folder = 2131232761;

		public static final int file_text = 2131232762;

		public static final int ic_action_undo = 2131232882;
		private drawable() {
		}
	}

	public static final class id {

		public static final int content = 2131296607;

		public static final int filepath = 2131296762;

		public static final int filepath_back = 2131296763;

		public static final int listview = 2131297147;

		public static final int tv_path = 2131298448;

		public static final int type = 2131298561;
		private id() {
		}
	}

	public static final class layout {

		public static final int activity_filebrowser = 2131427376;

		public static final int fragment_show_content = 2131427600;

		public static final int listitem_filebrowser = 2131427810;
		private layout() {
		}
	}


	public static final class string {

		public static final int app_name = 2131623978;

		public static final int file_browser = 2131624086;
		private string() {
		}
	}
}
