package cn.albevex.pregnant;

/**
 * Constant resource ids used in place of a generated R class. Each value must equal the id the
 * packaged resources actually assign. A stale value makes findViewById return null or makes
 * inflate throw Resources.NotFoundException.
 */
public final class ResourceIds {
	/**
	 * View ids, passed to findViewById. Several names differ only slightly (title, tv_title,
	 * tv_tilte), so check the exact name before reusing one.
	 */
	public static final class Id {
		public static final int item_container				= 2131558757;
		public static final int container					= 2131558696;

		public static final int tv_pos						= 2131558938;
		public static final int tv_step						= 2131558939;
		public static final int iv_previous					= 2131558748;
		public static final int iv_next						= 2131558747;

		public static final int rv_expert					= 2131558738;
		public static final int iv_icon						= 2131558742;
		public static final int tv_title					= 2131558520;

		public static final int tv_subtitle					= 2131558745;
		public static final int view_line                   = 2131558740;
		public static final int v_line						= 2131558937;

		public static final int vf_subtitle					= 2131558752;

		public static final int body						= 2131558583;

		public static final int tv_expter					= 2131558739;

		public static final int iv_body						= 2131558754;
		public static final int class_title					= 2131558753;
		public static final int title						= 2131558466;
		public static final int content						= 2131558521;
		public static final int tv_date						= 2131558558;
		public static final int vv_boom						= 2131558736;

		public static final int tv_contents					= 2131558755;
		public static final int tv_change					= 2131558763;

		public static final int keyword						= 2131558756;

		public static final int iv_first					= 2131558749;
		public static final int iv_last						= 2131558750;
		public static final int gallery						= 2131558751;
		public static final int iv_arrow					= 2131558622;
		public static final int ll_bomm						= 2131559164;
		public static final int ll_boby						= 2131559163;
		public static final int tv_tilte					= 2131559249;
		public static final int tv_tilte2					= 2131559250;
		public static final int iv_1						= 2131558988;

		public static final int arrows						= 2131559262;

		public static final int hits						= 2131559263;

		public static final int devider                     = 2131558758;
		public static final int tv_h                        = 2131559271;

		public static final int tv_lenth                    = 2131559272;

		public static final int tv_kg                       = 2131559273;

		public static final int tv_weight					= 2131559450;
		public static final int tv_predate					= 2131559451;
		public static final int tv_month					= 2131558933;

		public static final int rv_expert2					= 2131558737;
		public static final int rv_fuck						= 2131558741;
		public static final int ll_container				= 2131558744;
		public static final int rv_grow						= 2131558746;
		public static final int arrow						= 2131558743;
		public static final int close						= 2131558765;

		public static final int rl_priase					= 2131558883;
		public static final int iv_priase					= 2131558884;
		public static final int bnt_known					= 2131559251;

	}

	/**
	 * Layout ids, passed to LayoutInflater.inflate. The layout behind partentinghome_topbar_item
	 * must hold a RadioButton with Id.tv_date, because TopbarAdapter casts that view.
	 */
	public static final class Layout2 {
		public static final int activity_single_fragment	= 2130903104;
		public static final int unkown_item					= 2130903454;
		public static final int partentinghome_topbar_item	= 2130903326;

		public static final int block_mmhome_remind_item				= 2130903123;
		public static final int mm_knows_item				= 2130903274;
		public static final int block_mmhome_ansewer			= 2130903122;

		public static final int devider_second				= 2130903164;

		public static final int block_parentinghome_class	= 2130903126;
		public static final int block_parentinghome_class_item	= 2130903127;

		public static final int block_parentinghome_topic	= 2130903130;
		public static final int block_parenting_remind_item	= 2130903125;
		public static final int block_parenting_header 		= 2130903124;

		public static final int fragment_eat_what_header_keyword	= 2130903192;
		public static final int fragment_eat_what_column_list_item_group	= 2130903188;
		public static final int fragment_eat_what_list_item	= 2130903193;

		public static final int note_information_gitfs		= 2130903306;
		public static final int note_information_gitfs_falise		= 2130903307;

		public static final int nutrition_list_item			= 2130903312;

		public static final int parenting_head_message		= 2130903316;
		public static final int preagancy_head_message		= 2130903366;
	}

	public static final class Styleable {
		/**
		 * Attribute array for obtainStyledAttributes. The order of its entries fixes the
		 * TypedArray indices declared below.
		 */
		public static final int[] WaveViewStyle = new int[]{2130772246};
		/**
		 * Index of the first entry of WaveViewStyle. Adding or reordering attributes means
		 * updating this index.
		 */
		public static final int WaveViewStyle_BgColor = 0;
	}
}
