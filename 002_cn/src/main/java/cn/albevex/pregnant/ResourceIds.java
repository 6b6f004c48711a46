/*
 * Gathers the app's view ids, layout ids and one styleable array into nested holder classes, so
 * other code refers to them through ResourceIds. Each constant copies the field of the same name,
 * and the classes hold no state and no logic. TopbarAdapter, for example, inflates a layout from
 * Layout2 and then finds a view in it through Id.
 */
package cn.albevex.pregnant;

/**
 * Final, so it cannot be extended; it serves only as a namespace for the nested classes.
 */
public final class ResourceIds {
	/**
	 * View ids for findViewById. Each right-hand side names an exact field, including unusual
	 * spellings such as tv_expter or ll_bomm. The spelling must match the declared id exactly, or
	 * the build fails.
	 */
	public static final class Id {
		public static final int item_container				= R.id.item_container;
		public static final int container					= R.id.container;

		public static final int tv_pos						= R.id.tv_pos;
		public static final int tv_step						= R.id.tv_step;
		public static final int iv_previous					= R.id.iv_previous;
		public static final int iv_next						= R.id.iv_next;

		public static final int rv_expert					= R.id.rv_expert;
		public static final int iv_icon						= R.id.iv_icon;
		public static final int tv_title					= R.id.tv_title;

		public static final int tv_subtitle					= R.id.tv_subtitle;
		public static final int view_line                   = R.id.view_line;
		public static final int v_line						= R.id.v_line;

		public static final int vf_subtitle					= R.id.vf_subtitle;

		public static final int body						= R.id.body;

		public static final int tv_expter					= R.id.tv_expter;

		public static final int iv_body						= R.id.iv_body;
		public static final int class_title					= R.id.class_title;
		public static final int title						= R.id.title;
		public static final int content						= R.id.content;
		/**
		 * TopbarAdapter casts the view found under this id to RadioButton. Inside
		 * partentinghome_topbar_item it therefore has to be a RadioButton, or getView throws
		 * ClassCastException.
		 */
		public static final int tv_date						= R.id.tv_date;
		public static final int vv_boom						= R.id.vv_boom;

		public static final int tv_contents					= R.id.tv_contents;
		public static final int tv_change					= R.id.tv_change;

		public static final int keyword						= R.id.keyword;

		public static final int iv_first					= R.id.iv_first;
		public static final int iv_last						= R.id.iv_last;
		public static final int gallery						= R.id.gallery;
		public static final int iv_arrow					= R.id.iv_arrow;
		public static final int ll_bomm						= R.id.ll_bomm;
		public static final int ll_boby						= R.id.ll_boby;
		public static final int tv_tilte					= R.id.tv_tilte;
		public static final int tv_tilte2					= R.id.tv_tilte2;
		public static final int iv_1						= R.id.iv_1;

		public static final int arrows						= R.id.arrows;

		public static final int hits						= R.id.hits;

		public static final int devider                     = R.id.devider;
		public static final int tv_h                        = R.id.tv_h;

		public static final int tv_lenth                    = R.id.tv_lenth;

		public static final int tv_kg                       = R.id.tv_kg;

		public static final int tv_weight					= R.id.tv_weight;
		public static final int tv_predate					= R.id.tv_predate;
		public static final int tv_month					= R.id.tv_month;

		public static final int rv_expert2					= R.id.rv_expert2;
		public static final int rv_fuck						= R.id.rv_fuck;
		public static final int ll_container				= R.id.ll_container;
		public static final int rv_grow						= R.id.rv_grow;
		public static final int arrow						= R.id.arrow;
		public static final int close						= R.id.close;

		public static final int rl_priase					= R.id.rl_priase;
		public static final int iv_priase					= R.id.iv_priase;
		public static final int bnt_known					= R.id.bnt_known;

	}

	/**
	 * Layout ids passed to LayoutInflater.inflate, each named exactly like its layout resource.
	 */
	public static final class Layout2 {
		public static final int activity_single_fragment	= R.layout.activity_single_fragment;
		public static final int unkown_item					= R.layout.unkown_item;
		/**
		 * TopbarAdapter.getView inflates this once for each new row view and expects tv_date
		 * inside it.
		 */
		public static final int partentinghome_topbar_item	= R.layout.partentinghome_topbar_item;

		public static final int block_mmhome_remind_item				= R.layout.block_mmhome_remind_item;
		public static final int mm_knows_item				= R.layout.mm_knows_item;
		public static final int block_mmhome_ansewer			= R.layout.block_mmhome_ansewer;

		public static final int devider_second				= R.layout.devider_second;

		public static final int block_parentinghome_class	= R.layout.block_parentinghome_class;
		public static final int block_parentinghome_class_item	= R.layout.block_parentinghome_class_item;

		public static final int block_parentinghome_topic	= R.layout.block_parentinghome_topic;
		public static final int block_parenting_remind_item	= R.layout.block_parenting_remind_item;
		public static final int block_parenting_header 		= R.layout.block_parenting_header;

		public static final int fragment_eat_what_header_keyword	= R.layout.fragment_eat_what_header_keyword;
		public static final int fragment_eat_what_column_list_item_group	= R.layout.fragment_eat_what_column_list_item_group;
		public static final int fragment_eat_what_list_item	= R.layout.fragment_eat_what_list_item;

		public static final int note_information_gitfs		= R.layout.note_information_gitfs;
		public static final int note_information_gitfs_falise		= R.layout.note_information_gitfs_falise;

		public static final int nutrition_list_item			= R.layout.nutrition_list_item;

		public static final int parenting_head_message		= R.layout.parenting_head_message;
		public static final int preagancy_head_message		= R.layout.preagancy_head_message;
	}

	/**
	 * The attribute array used to obtain a TypedArray for the WaveViewStyle custom attributes.
	 */
	public static final class Styleable {
		public static final int[] WaveViewStyle = R.styleable.WaveViewStyle;
		/**
		 * A fixed index into WaveViewStyle rather than a generated value. It is correct only while
		 * the intended attribute sits at position 0 of that array. Reordering the declared
		 * attributes would make reads through this index return a different attribute.
		 */
		public static final int WaveViewStyle_BgColor = 0;
	}
}
