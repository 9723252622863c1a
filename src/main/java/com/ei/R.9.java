package com.ei;

public final class R {

	public static final class styleable {
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#button}
		 * attribute's value can be found in the {@link #CenterRadioButtonstyle}
		 * array.
		 * 
		 * @attr name android:button
		 */
		public static final int CenterRadioButtonstyle_android_button = 0;
		public static final int[] CenterRadioButtonstyle = { 16843015 };
		public static final int[] CustomProgressBar = { 2130771997,
				2130771998, 2130771999, 2130772000,
				2130772001, 2130772002,
				2130772003, 2130772004 };
		public static final int CustomProgressBar_outterCircleColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#progressCircleColor} attribute's value can be
		 * found in the {@link #CustomProgressBar} array.
		 * 
		 * @attr description
		 * @attr name com.ei:progressCircleColor
		 */
		public static final int CustomProgressBar_progressCircleColor = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#progressSecondCircleColor} attribute's value can
		 * be found in the {@link #CustomProgressBar} array.
		 * 
		 * @attr description
		 * @attr name com.ei:progressSecondCircleColor
		 */
		public static final int CustomProgressBar_progressSecondCircleColor = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#progressCircleWidth} attribute's value can be found in
		 * the {@link #CustomProgressBar} array.
		 * 
		 * @attr description
		 * @attr name com.ei:progressCircleWidth
		 */
		public static final int CustomProgressBar_progressCircleWidth = 6;
		public static final int CustomProgressBar_progressTextSize = 7;
		public static final int CustomProgressBar_innerCircleColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#outterRadius} attribute's value can be found
		 * in the {@link #CustomProgressBar} array.
		 * 
		 * @attr description
		 * @attr name com.ei:outterRadius
		 */
		public static final int CustomProgressBar_outterRadius = 1;
		public static final int CustomProgressBar_innerRadius = 0;
		public static final int[] CustomerRelationLayout = { 2130772046,
				2130772047, 2130772048, 2130772049,
				2130772050, 2130772051, 2130772052, 2130772053,
				2130772054 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#female}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:female
		 */
		public static final int CustomerRelationLayout_female = 4;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#femalePress}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:femalePress
		 */
		public static final int CustomerRelationLayout_femalePress = 5;
		/** Background layout res */
		public static final int CustomerRelationLayout_layoutbg = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#layoutbgpress}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:layoutbgpress
		 */
		public static final int CustomerRelationLayout_layoutbgpress = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#male}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:male
		 */
		public static final int CustomerRelationLayout_male = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#malePress}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:malePress
		 */
		public static final int CustomerRelationLayout_malePress = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#title}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:title
		 */
		public static final int CustomerRelationLayout_title = 6;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#titleColor}
		 * attribute's value can be found in the {@link #CustomerRelationLayout}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:titleColor
		 */
		public static final int CustomerRelationLayout_titleColor = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#titleColorPress} attribute's value can be found
		 * in the {@link #CustomerRelationLayout} array.
		 * 
		 * @attr description
		 * @attr name com.ei:titleColorPress
		 */
		public static final int CustomerRelationLayout_titleColorPress = 8;
		public static final int[] CustomerRelationRowLayout = {
				2130772055, 2130772056,
				2130772057, 2130772058,
				2130772059 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#customerRelationRowCall} attribute's value can be
		 * found in the {@link #CustomerRelationRowLayout} array.
		 * 
		 * @attr description
		 * @attr name com.ei:customerRelationRowCall
		 */
		public static final int CustomerRelationRowLayout_customerRelationRowCall = 3;
		/** Row icon */
		public static final int CustomerRelationRowLayout_customerRelationRowIcon = 0;
		public static final int CustomerRelationRowLayout_customerRelationRowImage = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#customerRelationRowName} attribute's value can be
		 * found in the {@link #CustomerRelationRowLayout} array.
		 * 
		 * @attr description
		 * @attr name com.ei:customerRelationRowName
		 */
		public static final int CustomerRelationRowLayout_customerRelationRowName = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#customerRelationRowSex} attribute's value can be
		 * found in the {@link #CustomerRelationRowLayout} array.
		 * 
		 * @attr description
		 * @attr name com.ei:customerRelationRowSex
		 */
		public static final int CustomerRelationRowLayout_customerRelationRowSex = 4;
		public static final int[] EIButtonStyleable = { 2130772025,
				2130772026, 2130772027, 2130772028,
				2130772029, 2130772030, 2130772031,
				2130772032, 2130772033 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#eiIcontitlegravity} attribute's value can be
		 * found in the {@link #EIButtonStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:eiIcontitlegravity
		 */
		public static final int EIButtonStyleable_eiIcontitlegravity = 1;
		/** Buttons background */
		public static final int EIButtonStyleable_eibtnbg = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#eibtnicon}
		 * attribute's value can be found in the {@link #EIButtonStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:eibtnicon
		 */
		public static final int EIButtonStyleable_eibtnicon = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#eibtniconvis}
		 * attribute's value can be found in the {@link #EIButtonStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:eibtniconvis
		 */
		public static final int EIButtonStyleable_eibtniconvis = 2;
		/** Buttons title */
		public static final int EIButtonStyleable_eibtntitle = 4;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#eibtntip}
		 * attribute's value can be found in the {@link #EIButtonStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:eibtntip
		 */
		public static final int EIButtonStyleable_eibtntip = 5;
		public static final int EIButtonStyleable_eibtntipnum = 8;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#eibtntipnumvis}
		 * attribute's value can be found in the {@link #EIButtonStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:eibtntipnumvis
		 */
		public static final int EIButtonStyleable_eibtntipnumvis = 7;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#eibtntipvis}
		 * attribute's value can be found in the {@link #EIButtonStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:eibtntipvis
		 */
		public static final int EIButtonStyleable_eibtntipvis = 6;
		public static final int[] GalleryItem = { 2130771972, 2130771973,
				2130771974, 2130771975 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#autoLoad}
		 * attribute's value can be found in the {@link #GalleryItem} array.
		 * 
		 * @attr description
		 * @attr name com.ei:autoLoad
		 */
		public static final int GalleryItem_autoLoad = 1;
		/** init url to be used */
		public static final int GalleryItem_imageUrl = 0;
		/**
		 * progress drawable
		 * 
		 * @attr description
		 */
		public static final int GalleryItem_progressDrawable = 2;
		public static final int GalleryItem_test = 3;
		/**
		 * Resources used to draw the PageIndicator.
		 * 
		 * @attr description
		 */
		public static final int[] PageIndicator = { 2130771977, 2130771978, 2130771979,
				2130771980, 2130771981, 2130771982 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#activeDot}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 * 
		 * @attr description
		 * @attr name com.ei:activeDot
		 */
		public static final int PageIndicator_activeDot = 1;
		/**
		 * Dot Count to Display
		 * 
		 * @attr description
		 */
		public static final int PageIndicator_dotCount = 0;
		/**
		 * A drawable to use for each dot.
		 * 
		 * @attr description
		 */
		public static final int PageIndicator_dotDrawable = 2;
		/**
		 * Space between dots.
		 * 
		 * @attr description
		 */
		public static final int PageIndicator_dotSpacing = 3;
		public static final int PageIndicator_dotType = 5;
		/**
		 * Gravity setting.
		 * 
		 * @attr description
		 */
		public static final int PageIndicator_gravity = 4;
		/**
		 * Defined a progresswheel style
		 * 
		 * @attr description
		 */
		public static final int[] ProgressWheel = { 2130772034, 2130772035,
				2130772036, 2130772037, 2130772038, 2130772039,
				2130772040, 2130772041, 2130772042,
				2130772043, 2130772044, 2130772045 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#barColor} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:barColor
		 */
		public static final int ProgressWheel_barColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#barLength} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:barLength
		 */
		public static final int ProgressWheel_barLength = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#barWidth} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:barWidth
		 */
		public static final int ProgressWheel_barWidth = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#circleColor} attribute's value can be found in
		 * the {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:circleColor
		 */
		public static final int ProgressWheel_circleColor = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#delayMillis} attribute's value can be found in
		 * the {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:delayMillis
		 */
		public static final int ProgressWheel_delayMillis = 7;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#radius}
		 * attribute's value can be found in the {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:radius
		 */
		public static final int ProgressWheel_radius = 9;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#rimColor}
		 * attribute's value can be found in the {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:rimColor
		 */
		public static final int ProgressWheel_rimColor = 4;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#rimWidth}
		 * attribute's value can be found in the {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:rimWidth
		 */
		public static final int ProgressWheel_rimWidth = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#spinSpeed} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:spinSpeed
		 */
		public static final int ProgressWheel_spinSpeed = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#text} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:text
		 */
		public static final int ProgressWheel_text = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#textColor} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:textColor
		 */
		public static final int ProgressWheel_textColor = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#textSize} attribute's value can be found in the
		 * {@link #ProgressWheel} array.
		 * 
		 * @attr description
		 * @attr name com.ei:textSize
		 */
		public static final int ProgressWheel_textSize = 2;
		/**
		 * Defined the switcher button style
		 * 
		 * @attr description
		 */
		public static final int[] SwitchButton = { 2130771986, 2130771987,
				2130771988, 2130771989, 2130771990, 2130771991,
				2130771992, 2130771993, 2130771994,
				2130771995 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#bgClose}
		 * attribute's value can be found in the {@link #SwitchButton} array.
		 * 
		 * @attr description
		 * @attr name com.ei:bgClose
		 */
		public static final int SwitchButton_bgClose = 3;
		/** The height of background image. */
		public static final int SwitchButton_bmHeight = 1;
		public static final int SwitchButton_bmWidth = 0;
		public static final int SwitchButton_bgOpen = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#btnHeight} attribute's value can be found in the
		 * {@link #SwitchButton} array.
		 * 
		 * @attr description
		 * @attr name com.ei:btnHeight
		 */
		public static final int SwitchButton_btnHeight = 9;
		public static final int SwitchButton_btnNormal = 4;
		public static final int SwitchButton_btnPressed = 5;
		public static final int SwitchButton_commonHeight = 7;
		public static final int SwitchButton_commonWidth = 6;
		public static final int SwitchButton_btnWidth = 8;
		public static final int[] UICommonEditTextStyleable = { 2130772005,
				2130772006, 2130772007, 2130772008,
				2130772009, 2130772010, 2130772011,
				2130772012, 2130772013, 2130772014,
				2130772015, 2130772016, 2130772017,
				2130772018, 2130772019, 2130772020, 2130772021,
				2130772022 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#editable}
		 * attribute's value can be found in the {@link #UICommonEditTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:editable
		 */
		public static final int UICommonEditTextStyleable_editable = 17;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#hint}
		 * attribute's value can be found in the {@link #UICommonEditTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:hint
		 */
		public static final int UICommonEditTextStyleable_hint = 14;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#iconSize}
		 * attribute's value can be found in the {@link #UICommonEditTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:iconSize
		 */
		public static final int UICommonEditTextStyleable_iconSize = 12;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#inputType}
		 * attribute's value can be found in the {@link #UICommonEditTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:inputType
		 */
		public static final int UICommonEditTextStyleable_inputType = 16;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#notEmpty}
		 * attribute's value can be found in the {@link #UICommonEditTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:notEmpty
		 */
		public static final int UICommonEditTextStyleable_notEmpty = 15;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#textcontextgravity} attribute's value can be found
		 * in the {@link #UICommonEditTextStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:textcontextgravity
		 */
		public static final int UICommonEditTextStyleable_textcontextgravity = 3;
		public static final int UICommonEditTextStyleable_tipSize = 13;
		public static final int UICommonEditTextStyleable_txtclickable = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#txtcontent} attribute's value can be found in the
		 * {@link #UICommonEditTextStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:txtcontent
		 */
		public static final int UICommonEditTextStyleable_txtcontent = 2;
		public static final int UICommonEditTextStyleable_txtenabled = 11;
		public static final int UICommonEditTextStyleable_txtheight = 9;
		public static final int UICommonEditTextStyleable_txticon = 1;
		public static final int UICommonEditTextStyleable_txtsingleLine = 10;
		public static final int UICommonEditTextStyleable_txtsite = 8;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#txtsplit}
		 * attribute's value can be found in the {@link #UICommonEditTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:txtsplit
		 */
		public static final int UICommonEditTextStyleable_txtsplit = 6;
		public static final int UICommonEditTextStyleable_txttip = 4;
		public static final int UICommonEditTextStyleable_txttipvis = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#txttitle} attribute's value can be found in the
		 * {@link #UICommonEditTextStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:txttitle
		 */
		public static final int UICommonEditTextStyleable_txttitle = 0;
		public static final int[] UICommonTextStyleable = { 2130772005,
				2130772006, 2130772007, 2130772008,
				2130772009, 2130772010, 2130772011,
				2130772012, 2130772013, 2130772014,
				2130772015, 2130772016, 2130772017,
				2130772018, 2130772023, 2130772024 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#iconSize}
		 * attribute's value can be found in the {@link #UICommonTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:iconSize
		 */
		public static final int UICommonTextStyleable_iconSize = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#textcontextgravity} attribute's value can be found
		 * in the {@link #UICommonTextStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:textcontextgravity
		 */
		public static final int UICommonTextStyleable_textcontextgravity = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#tipSize}
		 * attribute's value can be found in the {@link #UICommonTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:tipSize
		 */
		public static final int UICommonTextStyleable_tipSize = 13;
		public static final int UICommonTextStyleable_txtclickable = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#txtcontent} attribute's value can be found in the
		 * {@link #UICommonTextStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:txtcontent
		 */
		public static final int UICommonTextStyleable_txtcontent = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#txtellipsize} attribute's value can be found in
		 * the {@link #UICommonTextStyleable} array.
		 * 
		 * @attr description
		 * @attr name com.ei:txtellipsize
		 */
		public static final int UICommonTextStyleable_txtellipsize = 14;
		public static final int UICommonTextStyleable_txtenabled = 11;
		public static final int UICommonTextStyleable_txtheight = 9;
		public static final int UICommonTextStyleable_txticon = 1;
		public static final int UICommonTextStyleable_txtsingleLine = 10;
		public static final int UICommonTextStyleable_txtsite = 8;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#txtsplit}
		 * attribute's value can be found in the {@link #UICommonTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:txtsplit
		 */
		public static final int UICommonTextStyleable_txtsplit = 6;
		public static final int UICommonTextStyleable_txttip = 4;
		public static final int UICommonTextStyleable_txttipvis = 5;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#txttitle}
		 * attribute's value can be found in the {@link #UICommonTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:txttitle
		 */
		public static final int UICommonTextStyleable_txttitle = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.ei.R.attr#txtNotEmpty}
		 * attribute's value can be found in the {@link #UICommonTextStyleable}
		 * array.
		 * 
		 * @attr description
		 * @attr name com.ei:txtNotEmpty
		 */
		public static final int UICommonTextStyleable_txtNotEmpty = 15;
		public static final int[] proConfig = { 2130771996 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.ei.R.attr#titleText} attribute's value can be found in the
		 * {@link #proConfig} array.
		 * 
		 * @attr description
		 * @attr name com.ei:titleText
		 */
		public static final int proConfig_titleText = 0;
		public static final int[] verticaltextview = { 2130771985 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.ei.R.attr#direction}
		 * attribute's value can be found in the {@link #verticaltextview} array.
		 * 
		 * @attr description
		 * @attr name com.ei:direction
		 */
		public static final int verticaltextview_direction = 0;
		public static final int[] switcherStyple = { 2130771983,
				2130771984 };
		public static final int switcherStyple_switcherBGResource = 0;
		public static final int switcherStyple_switcherMultiBitmap = 1;
	};

	public static final class xml {
		public static final int constants = 0x7f050000;
		public static final int hessian_models_register = 0x7f050001;
		public static final int remote_request_setting = 0x7f050002;
	};
}
