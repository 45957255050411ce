package com.norlalix.aum;

public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static int background = 0x7f06001d;

    public static int black = 0x7f060023;

    public static int ic_launcher_background = 0x7f060043;

    public static int navpage = 0x7f060050;

    public static int purple_200 = 0x7f060086;

    public static int purple_500 = 0x7f060087;

    public static int purple_700 = 0x7f060088;

    public static int teal_200 = 0x7f060095;

    public static int teal_700 = 0x7f060096;

    public static int white = 0x7f06009b;
  }

  public static final class drawable {
    private drawable() {}

    public static int avatar_dark = 0x7f080055;

    public static int comment_avatar1 = 0x7f08005e;

    public static int comment_avatar2 = 0x7f08005f;

    public static int comment_avatar3 = 0x7f080060;

    public static int comment_avatar4 = 0x7f080061;

    public static int comment_avatar5 = 0x7f080062;

    public static int comment_top = 0x7f080063;

    public static int cover_cover = 0x7f080077;

    public static int disk = 0x7f080078;

    public static int google = 0x7f08007b;

    public static int ic_default_cover = 0x7f080084;

    public static int ic_launcher_background = 0x7f080085;

    public static int ic_launcher_foreground = 0x7f080086;

    public static int icon = 0x7f080087;

    public static int icon_album = 0x7f080088;

    public static int img = 0x7f080089;

    public static int import_demo = 0x7f08008a;

    public static int import_file = 0x7f08008b;

    public static int import_link = 0x7f08008c;

    public static int import_record = 0x7f08008d;

    public static int instruments = 0x7f08008e;

    public static int main_activity_placeholder_dark = 0x7f08008f;

    public static int off_50 = 0x7f08009d;

    public static int purchase_bg = 0x7f0800dc;

    public static int tag_default_cover = 0x7f0800dd;
  }

  public static final class font {
    private font() {}

    public static int fa_brands = 0x7f090000;

    public static int fa_regular = 0x7f090001;

    public static int fa_solid = 0x7f090002;

    public static int plus_jakarta_sans_bold = 0x7f090003;

    public static int plus_jakarta_sans_bold_italic = 0x7f090004;

    public static int plus_jakarta_sans_extra_bold = 0x7f090005;

    public static int plus_jakarta_sans_extra_bold_italic = 0x7f090006;

    public static int plus_jakarta_sans_extra_light = 0x7f090007;

    public static int plus_jakarta_sans_extra_light_italic = 0x7f090008;

    public static int plus_jakarta_sans_italic = 0x7f090009;

    public static int plus_jakarta_sans_light = 0x7f09000a;

    public static int plus_jakarta_sans_light_italic = 0x7f09000b;

    public static int plus_jakarta_sans_medium = 0x7f09000c;

    public static int plus_jakarta_sans_medium_italic = 0x7f09000d;

    public static int plus_jakarta_sans_regular = 0x7f09000e;

    public static int plus_jakarta_sans_semi_bold = 0x7f09000f;

    public static int plus_jakarta_sans_semi_bold_italic = 0x7f090010;

    public static int pro = 0x7f090011;
  }

  public static final class layout {
    private layout() {}

    public static int pay_widget = 0x7f0d0026;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_closed_string = 0x7f0e0000;

    public static int ic_closed_string_white = 0x7f0e0001;

    public static int ic_empty_string = 0x7f0e0002;

    public static int ic_empty_string_white = 0x7f0e0003;

    public static int ic_launcher = 0x7f0e0004;

    public static int ic_launcher_foreground = 0x7f0e0005;

    public static int ic_launcher_round = 0x7f0e0006;
  }

  public static final class raw {
    private raw() {}

    public static int dark_wave = 0x7f0f0000;

    public static int guide_cover = 0x7f0f0001;

    public static int light_wave = 0x7f0f0021;

    public static int metronome = 0x7f0f0022;

    public static int new_welcome_result = 0x7f0f0023;

    public static int purchase_star = 0x7f0f0025;

    public static int realtime = 0x7f0f0026;

    public static int realtime_landscape = 0x7f0f0027;

    public static int recording_blink = 0x7f0f0028;

    public static int scene = 0x7f0f0029;

    public static int strong_beat = 0x7f0f002b;

    public static int two_stars = 0x7f0f002c;
  }

  public static final class string {
    private string() {}

    public static int Play_and_return_to_starting_point = 0x7f100000;

    public static int ac = 0x7f10001c;

    public static int accidental_position = 0x7f10001d;

    public static int accidental_position_after = 0x7f10001e;

    public static int accidental_position_before = 0x7f10001f;

    public static int accompaniment_volume = 0x7f100020;

    public static int acoustic_guitar_electric_guitar = 0x7f100021;

    public static int add_custom_preset = 0x7f100022;

    public static int add_metronome_to_export = 0x7f100023;

    public static int add_new_playlist = 0x7f100024;

    public static int add_to_playlist = 0x7f100025;

    public static int adjust_left_and_right_channels = 0x7f100026;

    public static int adjust_speed = 0x7f100027;

    public static int adjust_track = 0x7f100028;

    public static int adjust_track_volume = 0x7f100029;

    public static int advanced = 0x7f10002a;

    public static int advanced_mode = 0x7f10002b;

    public static int advanced_mode_desc = 0x7f10002c;

    public static int after_this = 0x7f10002d;

    public static int agree = 0x7f10002e;

    public static int ai_audio_downloading = 0x7f10002f;

    public static int ai_audio_uploading = 0x7f100030;

    public static int ai_download_failed = 0x7f100031;

    public static int ai_engine = 0x7f100032;

    public static int ai_merging = 0x7f100033;

    public static int ai_task_failed = 0x7f100034;

    public static int ai_track__cancel = 0x7f100035;

    public static int allow_permissions = 0x7f100036;

    public static int also_send_error_log = 0x7f100037;

    public static int analysis_error_dialog_message = 0x7f100038;

    public static int analysis_failed_tips = 0x7f100039;

    public static int analyze_chords = 0x7f10003a;

    public static int analyzing = 0x7f10003b;

    public static int analyzing_chords = 0x7f10003c;

    public static int analyzing_message_1 = 0x7f10003d;

    public static int analyzing_message_2 = 0x7f10003e;

    public static int annual_subscription = 0x7f100044;

    public static int app_name = 0x7f100045;

    public static int app_name2 = 0x7f100046;

    public static int app_tip = 0x7f100047;

    public static int async_split_limit = 0x7f100048;

    public static int audio_export_support = 0x7f100049;

    public static int audio_track_configuration = 0x7f10004a;

    public static int audio_track_file_not_found = 0x7f10004b;

    public static int auto_renewable_cancel_anytime = 0x7f10004c;

    public static int background_processing = 0x7f10004d;

    public static int backup_file = 0x7f10004e;

    public static int base = 0x7f10004f;

    public static int basic_mode = 0x7f100050;

    public static int basic_mode_desc = 0x7f100051;

    public static int bass = 0x7f100052;

    public static int bass_boost = 0x7f100053;

    public static int bass_boost_8 = 0x7f100054;

    public static int bassist_mode = 0x7f100055;

    public static int bassist_mode_desc = 0x7f100056;

    public static int beat = 0x7f100057;

    public static int before_this = 0x7f100058;

    public static int blues = 0x7f100059;

    public static int break_breakdown = 0x7f10005a;

    public static int bridge = 0x7f10005b;

    public static int cancel = 0x7f100063;

    public static int cancel_anytime = 0x7f100064;

    public static int cancel_dialog_split_message = 0x7f100065;

    public static int cancel_process = 0x7f100066;

    public static int capo = 0x7f100067;

    public static int catalogue = 0x7f100068;

    public static int chord_display = 0x7f100069;

    public static int chorus = 0x7f10006a;

    public static int click_stop = 0x7f10006b;

    public static int click_to_start_recording = 0x7f10006c;

    public static int client_theme = 0x7f10006d;

    public static int cloud_statistics = 0x7f100070;

    public static int common = 0x7f100071;

    public static int compositing_options = 0x7f100084;

    public static int confirm = 0x7f100085;

    public static int contact_us = 0x7f100087;

    public static int contact_us_in_whats_app = 0x7f100088;

    public static int contact_us_on_we_chat = 0x7f100089;

    public static int contains_metronome_tracks = 0x7f10008a;

    public static int content_statistics = 0x7f10008b;

    public static int continue_to_submit_privacy_and_terms = 0x7f10008c;

    public static int continue_to_submit_privacy_and_terms_privacy = 0x7f10008d;

    public static int continue_to_submit_privacy_and_terms_terms = 0x7f10008e;

    public static int copy_wechat = 0x7f10008f;

    public static int country_region = 0x7f100090;

    public static int courses = 0x7f100091;

    public static int create_folder = 0x7f100092;

    public static int create_project = 0x7f100093;

    public static int create_subfolders = 0x7f100094;

    public static int currentConfiguration = 0x7f100095;

    public static int current_device = 0x7f100096;

    public static int custom = 0x7f100097;

    public static int custom_configuration = 0x7f100098;

    public static int custom_configuration_name = 0x7f100099;

    public static int custom_preset = 0x7f10009a;

    public static int dark_mode = 0x7f10009b;

    public static int default_metronome = 0x7f10009e;

    public static int default_mode = 0x7f10009f;

    public static int degree_number = 0x7f1000a1;

    public static int degree_roman_number = 0x7f1000a2;

    public static int delay = 0x7f1000a3;

    public static int delete = 0x7f1000a4;

    public static int delete_account = 0x7f1000a5;

    public static int delete_account_placeholder = 0x7f1000a6;

    public static int delete_project = 0x7f1000a7;

    public static int delete_project_desc = 0x7f1000a8;

    public static int delete_task_in_progress = 0x7f1000a9;

    public static int demo_library__entry = 0x7f1000aa;

    public static int demo_library__title = 0x7f1000ab;

    public static int device_sound = 0x7f1000ac;

    public static int dislike_with_icon = 0x7f1000ad;

    public static int download_folder_tag_page = 0x7f1000ae;

    public static int downloading_audio_tracks = 0x7f1000af;

    public static int drum_boost = 0x7f1000b1;

    public static int drummer_mode = 0x7f1000b2;

    public static int drummer_mode_desc = 0x7f1000b3;

    public static int drums = 0x7f1000b4;

    public static int drums2 = 0x7f1000b5;

    public static int edit = 0x7f1000b6;

    public static int edit_custom_preset = 0x7f1000b7;

    public static int edit_text = 0x7f1000b8;

    public static int edit_title = 0x7f1000b9;

    public static int eg = 0x7f1000ba;

    public static int email_us = 0x7f1000bb;

    public static int en = 0x7f1000bc;

    public static int encoding = 0x7f1000bd;

    public static int error_message_31007 = 0x7f1000be;

    public static int error_message_31009 = 0x7f1000bf;

    public static int expand = 0x7f1000c0;

    public static int export = 0x7f1000c1;

    public static int export_all = 0x7f1000c2;

    public static int export_preferences = 0x7f1000c3;

    public static int extra_large = 0x7f1000c4;

    public static int extra_small = 0x7f1000c5;

    public static int fail_in_send = 0x7f1000c6;

    public static int failed = 0x7f1000c7;

    public static int failed_to_query_redemption_code_information = 0x7f1000c8;

    public static int feedback = 0x7f1000c9;

    public static int feedback_tips = 0x7f1000ca;

    public static int file_not_found = 0x7f1000cb;

    public static int file_picker_album = 0x7f1000cc;

    public static int file_picker_album_desc = 0x7f1000cd;

    public static int file_picker_file = 0x7f1000ce;

    public static int file_picker_file_desc = 0x7f1000cf;

    public static int file_picker_import = 0x7f1000d0;

    public static int fill_in_feedback = 0x7f1000d1;

    public static int folder = 0x7f1000d9;

    public static int follow_system = 0x7f1000da;

    public static int full_mute = 0x7f1000db;

    public static int gallery = 0x7f1000dc;

    public static int get_full_access = 0x7f1000e0;

    public static int go_to_app_store_and_rate = 0x7f1000e1;

    public static int good = 0x7f1000e2;

    public static int guide__continue = 0x7f1000e3;

    public static int guide__desc1 = 0x7f1000e4;

    public static int guide__desc2 = 0x7f1000e5;

    public static int guide__desc3 = 0x7f1000e6;

    public static int guide__title1 = 0x7f1000e7;

    public static int guide__title2 = 0x7f1000e8;

    public static int guide__title3 = 0x7f1000e9;

    public static int guitar = 0x7f1000ea;

    public static int guitar_boost = 0x7f1000eb;

    public static int guitarist_mode = 0x7f1000ec;

    public static int guitarist_mode_desc = 0x7f1000ed;

    public static int hd = 0x7f1000ee;

    public static int hideous = 0x7f1000ef;

    public static int high = 0x7f1000f0;

    public static int high_speed = 0x7f1000f1;

    public static int import_audio = 0x7f1000f2;

    public static int import_decode_failed = 0x7f1000f3;

    public static int import_decoding = 0x7f1000f4;

    public static int import_enclosure_tips = 0x7f1000f5;

    public static int import_enclosure_title = 0x7f1000f6;

    public static int import_from_gallery_desc = 0x7f1000f7;

    public static int import_importing = 0x7f1000f8;

    public static int import_media_file_error = 0x7f1000f9;

    public static int import_tips_audio_types = 0x7f1000fa;

    public static int import_tips_help = 0x7f1000fb;

    public static int import_tips_more = 0x7f1000fc;

    public static int import_tips_more_import_help = 0x7f1000fd;

    public static int import_tips_support_type = 0x7f1000fe;

    public static int import_tips_title = 0x7f1000ff;

    public static int import_tips_video_types = 0x7f100100;

    public static int include_reciprocal_entries = 0x7f100102;

    public static int incorrect_password = 0x7f100103;

    public static int initial__create_demo_desc = 0x7f100105;

    public static int initial__create_demo_title = 0x7f100106;

    public static int initial__entry_desc = 0x7f100107;

    public static int initial__entry_title = 0x7f100108;

    public static int initial__login_desc = 0x7f100109;

    public static int initial__login_title = 0x7f10010a;

    public static int initialization = 0x7f10010b;

    public static int input_title = 0x7f10010c;

    public static int instrumental = 0x7f10010d;

    public static int intro = 0x7f10010e;

    public static int known = 0x7f10010f;

    public static int large = 0x7f100110;

    public static int lead = 0x7f100111;

    public static int lead_guitar_rhythm_guitar = 0x7f100112;

    public static int lead_vocals = 0x7f100113;

    public static int lead_vocals_backing_vocals = 0x7f100114;

    public static int leave_us_a_message = 0x7f100115;

    public static int left_and_right_vocal_channels = 0x7f100116;

    public static int less_noise = 0x7f100117;

    public static int library = 0x7f100118;

    public static int light_mode = 0x7f100119;

    public static int like_with_icon = 0x7f10011a;

    public static int loading = 0x7f10011b;

    public static int login_message1 = 0x7f10011c;

    public static int login_message2 = 0x7f10011d;

    public static int loose = 0x7f10011e;

    public static int low = 0x7f10011f;

    public static int lyrics_recognition = 0x7f100120;

    public static int main__create_project = 0x7f100163;

    public static int main__create_project_desc1 = 0x7f100164;

    public static int main__create_project_desc2 = 0x7f100165;

    public static int main__create_project_desc3 = 0x7f100166;

    public static int main__create_project_title1 = 0x7f100167;

    public static int main__create_project_title2 = 0x7f100168;

    public static int main__create_project_title3 = 0x7f100169;

    public static int main__placeholder_text1 = 0x7f10016a;

    public static int main__placeholder_text2 = 0x7f10016b;

    public static int main__placeholder_text3 = 0x7f10016c;

    public static int main__placeholder_text4 = 0x7f10016d;

    public static int master_volume = 0x7f10016e;

    public static int media_playback = 0x7f10016f;

    public static int medium = 0x7f100170;

    public static int merge_bass = 0x7f100171;

    public static int merge_drum = 0x7f100172;

    public static int merge_metronome = 0x7f100173;

    public static int merge_others = 0x7f100174;

    public static int merge_piano = 0x7f100175;

    public static int merge_vocal = 0x7f100176;

    public static int metal = 0x7f100177;

    public static int metronome_sound = 0x7f100178;

    public static int metronome_sound_counting = 0x7f100179;

    public static int metronome_sound_metronome = 0x7f10017a;

    public static int metronome_sound_metronome_counting = 0x7f10017b;

    public static int metronome_sound_metronome_no_accent = 0x7f10017c;

    public static int metronome_speed = 0x7f10017d;

    public static int microphone = 0x7f10017e;

    public static int modify = 0x7f10017f;

    public static int modify_music_tempo_and_pitch = 0x7f100180;

    public static int modify_playlist = 0x7f100181;

    public static int modify_project = 0x7f100182;

    public static int monthly = 0x7f100183;

    public static int monthly_subscription = 0x7f100184;

    public static int most_popular_plan = 0x7f100185;

    public static int move_down = 0x7f100186;

    public static int move_to = 0x7f100187;

    public static int move_up = 0x7f100188;

    public static int multiple_input_sources = 0x7f100189;

    public static int music = 0x7f10018a;

    public static int music_analysis = 0x7f10018b;

    public static int music_download = 0x7f10018c;

    public static int music_info = 0x7f10018d;

    public static int music_info__change_tone = 0x7f10018e;

    public static int music_info__speed = 0x7f10018f;

    public static int music_info__tone = 0x7f100190;

    public static int music_upload = 0x7f100191;

    public static int new_playlist = 0x7f100193;

    public static int new_project = 0x7f100194;

    public static int new_score = 0x7f100195;

    public static int no_display = 0x7f100196;

    public static int no_permission = 0x7f100197;

    public static int no_permission_details = 0x7f100198;

    public static int no_permission_to_record = 0x7f100199;

    public static int no_playlist = 0x7f10019a;

    public static int no_valid_audio_track = 0x7f10019b;

    public static int not_bad = 0x7f10019c;

    public static int not_in_use = 0x7f10019d;

    public static int not_included = 0x7f10019e;

    public static int note_spacing = 0x7f1001a0;

    public static int ok = 0x7f1001a1;

    public static int online_feedback = 0x7f1001a2;

    public static int only_attachments_less_than_20MB_are_allowed_to_be_imported = 0x7f1001a3;

    public static int open = 0x7f1001a4;

    public static int open_or_import_any_song = 0x7f1001a5;

    public static int operation_failed = 0x7f1001a6;

    public static int other = 0x7f1001a7;

    public static int out_of_limit_100 = 0x7f1001a8;

    public static int output_quality = 0x7f1001a9;

    public static int outro = 0x7f1001aa;

    public static int pause = 0x7f1001ab;

    public static int pay_result_callback_msg = 0x7f1001ac;

    public static int pay_result_tip = 0x7f1001ad;

    public static int per_week = 0x7f1001ae;

    public static int performance_selection = 0x7f1001af;

    public static int piano = 0x7f1001b0;

    public static int piano_boost = 0x7f1001b1;

    public static int pitch = 0x7f1001b2;

    public static int playPauseOperations = 0x7f1001b3;

    public static int play_and_return_to_starting_speed = 0x7f1001b4;

    public static int playback_settings = 0x7f1001b5;

    public static int player__audio_ai_intro = 0x7f1001b6;

    public static int player__choose_attachment = 0x7f1001b7;

    public static int player__click_to_separate = 0x7f1001b8;

    public static int player__count_in = 0x7f1001b9;

    public static int player__countdown_speed = 0x7f1001ba;

    public static int player__edit_ab_mark = 0x7f1001bb;

    public static int player__edit_simple_mark = 0x7f1001bc;

    public static int player__exit_ab_loop = 0x7f1001bd;

    public static int player__export = 0x7f1001be;

    public static int player__export_aum = 0x7f1001bf;

    public static int player__export_bass = 0x7f1001c0;

    public static int player__export_combine_track = 0x7f1001c1;

    public static int player__export_drum = 0x7f1001c2;

    public static int player__export_guitar = 0x7f1001c3;

    public static int player__export_keyboard = 0x7f1001c4;

    public static int player__export_metronome = 0x7f1001c5;

    public static int player__export_original_audio = 0x7f1001c6;

    public static int player__export_other = 0x7f1001c7;

    public static int player__export_piano = 0x7f1001c8;

    public static int player__export_vocal = 0x7f1001c9;

    public static int player__input_mark_name = 0x7f1001ca;

    public static int player__intelligent_metronome = 0x7f1001cb;

    public static int player__jump_to_mark = 0x7f1001cc;

    public static int player__load_audio_downloading = 0x7f1001cd;

    public static int player__load_audio_error = 0x7f1001ce;

    public static int player__metronome = 0x7f1001cf;

    public static int player__metronome_volume = 0x7f1001d0;

    public static int player__no_content = 0x7f1001d1;

    public static int player__open_count_in = 0x7f1001d2;

    public static int player__open_metronome = 0x7f1001d3;

    public static int player__player_config = 0x7f1001d4;

    public static int player__player_config__ai_audio_track = 0x7f1001d5;

    public static int player__player_config__eq_config = 0x7f1001d6;

    public static int player__player_config__play_config = 0x7f1001d7;

    public static int playlist = 0x7f1001d8;

    public static int please_describe_your_problem_or_suggestion = 0x7f1001d9;

    public static int please_enter_a_preset_name = 0x7f1001da;

    public static int please_enter_the_contact_information = 0x7f1001db;

    public static int please_enter_the_content = 0x7f1001dc;

    public static int please_enter_the_redemption_code = 0x7f1001dd;

    public static int please_select_an_ai_engine = 0x7f1001de;

    public static int please_select_output_mode = 0x7f1001df;

    public static int please_select_output_quality = 0x7f1001e0;

    public static int please_submit_privacy_and_terms = 0x7f1001e1;

    public static int please_try_again = 0x7f1001e2;

    public static int plz_input_title = 0x7f1001e3;

    public static int pop = 0x7f1001e4;

    public static int practice = 0x7f1001e5;

    public static int pre_chorus = 0x7f1001e6;

    public static int preset = 0x7f1001e7;

    public static int privacy_cancel_tips_message = 0x7f1001e8;

    public static int privacy_dialog_message1 = 0x7f1001e9;

    public static int privacy_dialog_message2 = 0x7f1001ea;

    public static int privacy_dialog_message3 = 0x7f1001eb;

    public static int privacy_dialog_message_privacy = 0x7f1001ec;

    public static int privacy_dialog_message_terms = 0x7f1001ed;

    public static int privacy_dialog_title = 0x7f1001ee;

    public static int private__audio_ai_desc = 0x7f1001ef;

    public static int private__audio_ai_title = 0x7f1001f0;

    public static int private__cancel = 0x7f1001f1;

    public static int private__message = 0x7f1001f2;

    public static int private__message_private = 0x7f1001f3;

    public static int private__message_terms = 0x7f1001f4;

    public static int private__music_mark_desc = 0x7f1001f5;

    public static int private__music_mark_title = 0x7f1001f6;

    public static int private__play_config_desc = 0x7f1001f7;

    public static int private__play_config_title = 0x7f1001f8;

    public static int private__read = 0x7f1001f9;

    public static int private__read_privacy = 0x7f1001fa;

    public static int private__read_terms = 0x7f1001fb;

    public static int private__submit = 0x7f1001fc;

    public static int private__welcome_to = 0x7f1001fd;

    public static int pro_ai_split_limit = 0x7f1001fe;

    public static int pro_centuries = 0x7f1001ff;

    public static int pro_chord_limit = 0x7f100200;

    public static int pro_days = 0x7f100201;

    public static int pro_half_years = 0x7f100202;

    public static int pro_hours = 0x7f100203;

    public static int pro_limit_20 = 0x7f100204;

    public static int pro_limit_5 = 0x7f100205;

    public static int pro_limit_speed = 0x7f100206;

    public static int pro_minutes = 0x7f100207;

    public static int pro_months = 0x7f100208;

    public static int pro_open = 0x7f100209;

    public static int pro_project_limit = 0x7f10020a;

    public static int pro_seconds = 0x7f10020b;

    public static int pro_upgrade_to_pro = 0x7f10020c;

    public static int pro_years = 0x7f10020d;

    public static int problem_description = 0x7f10020e;

    public static int purchase__continue = 0x7f10025b;

    public static int purchase__description_desc_1 = 0x7f10025c;

    public static int purchase__description_desc_2 = 0x7f10025d;

    public static int purchase__description_desc_3 = 0x7f10025e;

    public static int purchase__description_desc_4 = 0x7f10025f;

    public static int purchase__description_title_1 = 0x7f100260;

    public static int purchase__description_title_2 = 0x7f100261;

    public static int purchase__description_title_3 = 0x7f100262;

    public static int purchase__description_title_4 = 0x7f100263;

    public static int purchase__expire_to = 0x7f100264;

    public static int purchase__feature_1 = 0x7f100265;

    public static int purchase__feature_2 = 0x7f100266;

    public static int purchase__feature_3 = 0x7f100267;

    public static int purchase__feature_more = 0x7f100268;

    public static int purchase__last_btn_desc = 0x7f100269;

    public static int purchase__membership_type = 0x7f10026a;

    public static int purchase__payment_failed = 0x7f10026b;

    public static int purchase__payment_successful = 0x7f10026c;

    public static int purchase__permanently_valid = 0x7f10026d;

    public static int purchase__permission_comparison = 0x7f10026e;

    public static int purchase__permission_message1 = 0x7f10026f;

    public static int purchase__permission_message10 = 0x7f100270;

    public static int purchase__permission_message2 = 0x7f100271;

    public static int purchase__permission_message3 = 0x7f100272;

    public static int purchase__permission_message4 = 0x7f100273;

    public static int purchase__permission_message5 = 0x7f100274;

    public static int purchase__permission_message6 = 0x7f100275;

    public static int purchase__permission_message7 = 0x7f100276;

    public static int purchase__permission_message8 = 0x7f100277;

    public static int purchase__permission_message9 = 0x7f100278;

    public static int purchase__renew = 0x7f100279;

    public static int purchase__yuan = 0x7f10027a;

    public static int purchase_month = 0x7f10027b;

    public static int purchase_year = 0x7f10027c;

    public static int q_and_a_desc1 = 0x7f10027d;

    public static int q_and_a_desc2 = 0x7f10027e;

    public static int q_and_a_desc3 = 0x7f10027f;

    public static int q_and_a_desc4 = 0x7f100280;

    public static int q_and_a_desc5 = 0x7f100281;

    public static int q_and_a_desc6 = 0x7f100282;

    public static int q_and_a_desc7 = 0x7f100283;

    public static int q_and_a_loading_message5_1 = 0x7f100284;

    public static int q_and_a_loading_message5_2 = 0x7f100285;

    public static int q_and_a_loading_message5_3 = 0x7f100286;

    public static int q_and_a_loading_message5_4 = 0x7f100287;

    public static int q_and_a_loading_message5_5 = 0x7f100288;

    public static int q_and_a_q_desc_1_1 = 0x7f100289;

    public static int q_and_a_q_desc_1_2 = 0x7f10028a;

    public static int q_and_a_q_desc_1_3 = 0x7f10028b;

    public static int q_and_a_q_desc_1_4 = 0x7f10028c;

    public static int q_and_a_q_desc_1_5 = 0x7f10028d;

    public static int q_and_a_q_desc_1_6 = 0x7f10028e;

    public static int q_and_a_q_desc_2_1 = 0x7f10028f;

    public static int q_and_a_q_desc_2_2 = 0x7f100290;

    public static int q_and_a_q_desc_2_3 = 0x7f100291;

    public static int q_and_a_q_desc_2_4 = 0x7f100292;

    public static int q_and_a_q_desc_2_5 = 0x7f100293;

    public static int q_and_a_q_desc_4_1 = 0x7f100294;

    public static int q_and_a_q_desc_4_2 = 0x7f100295;

    public static int q_and_a_q_desc_4_3 = 0x7f100296;

    public static int q_and_a_q_desc_4_4 = 0x7f100297;

    public static int q_and_a_q_desc_4_5 = 0x7f100298;

    public static int q_and_a_q_title_1_1 = 0x7f100299;

    public static int q_and_a_q_title_1_2 = 0x7f10029a;

    public static int q_and_a_q_title_1_3 = 0x7f10029b;

    public static int q_and_a_q_title_1_4 = 0x7f10029c;

    public static int q_and_a_q_title_1_5 = 0x7f10029d;

    public static int q_and_a_q_title_1_6 = 0x7f10029e;

    public static int q_and_a_q_title_2_1 = 0x7f10029f;

    public static int q_and_a_q_title_2_2 = 0x7f1002a0;

    public static int q_and_a_q_title_2_3 = 0x7f1002a1;

    public static int q_and_a_q_title_2_4 = 0x7f1002a2;

    public static int q_and_a_q_title_2_5 = 0x7f1002a3;

    public static int q_and_a_q_title_3_1 = 0x7f1002a4;

    public static int q_and_a_q_title_3_2 = 0x7f1002a5;

    public static int q_and_a_q_title_3_3 = 0x7f1002a6;

    public static int q_and_a_q_title_3_4 = 0x7f1002a7;

    public static int q_and_a_q_title_3_5 = 0x7f1002a8;

    public static int q_and_a_q_title_4_1 = 0x7f1002a9;

    public static int q_and_a_q_title_4_2 = 0x7f1002aa;

    public static int q_and_a_q_title_4_3 = 0x7f1002ab;

    public static int q_and_a_q_title_4_4 = 0x7f1002ac;

    public static int q_and_a_q_title_4_5 = 0x7f1002ad;

    public static int q_and_a_title1 = 0x7f1002ae;

    public static int q_and_a_title2 = 0x7f1002af;

    public static int q_and_a_title3 = 0x7f1002b0;

    public static int q_and_a_title4 = 0x7f1002b1;

    public static int q_and_a_title5 = 0x7f1002b2;

    public static int q_and_a_title6 = 0x7f1002b3;

    public static int q_and_a_title7 = 0x7f1002b4;

    public static int rate_us = 0x7f1002b7;

    public static int rate_us_message_1 = 0x7f1002b8;

    public static int rate_us_message_2 = 0x7f1002b9;

    public static int rate_us_message_3 = 0x7f1002ba;

    public static int re_import = 0x7f1002bb;

    public static int recent = 0x7f1002bc;

    public static int recognition_algorithm = 0x7f1002bd;

    public static int recognition_algorithm_1_tips = 0x7f1002be;

    public static int recognition_algorithm_1_tips_desc = 0x7f1002bf;

    public static int recognition_algorithm_2_tips = 0x7f1002c0;

    public static int recognition_algorithm_2_tips_desc = 0x7f1002c1;

    public static int recognition_algorithm_3_tips_desc = 0x7f1002c2;

    public static int record_permission_message = 0x7f1002c3;

    public static int record_sound = 0x7f1002c4;

    public static int record_sound_and_import_audio = 0x7f1002c5;

    public static int recording = 0x7f1002c6;

    public static int recording_source = 0x7f1002c7;

    public static int redeem = 0x7f1002c8;

    public static int registration_successful = 0x7f1002c9;

    public static int remain_number_tips_desc1_1 = 0x7f1002ca;

    public static int remain_number_tips_desc1_2 = 0x7f1002cb;

    public static int remain_number_tips_desc2_1 = 0x7f1002cc;

    public static int remain_number_tips_desc2_2 = 0x7f1002cd;

    public static int remain_number_tips_title1 = 0x7f1002ce;

    public static int remain_number_tips_title2 = 0x7f1002cf;

    public static int remaining_ai_credits = 0x7f1002d0;

    public static int remix_track = 0x7f1002d1;

    public static int rename = 0x7f1002d2;

    public static int request_error = 0x7f1002d3;

    public static int request_permissions = 0x7f1002d4;

    public static int request_storage_permission_desc = 0x7f1002d5;

    public static int request_storage_permission_for_avatar = 0x7f1002d6;

    public static int require_restart_tips = 0x7f1002d7;

    public static int reserved_10 = 0x7f1002d8;

    public static int reserved_5 = 0x7f1002d9;

    public static int restore = 0x7f1002da;

    public static int restore_folder_directory = 0x7f1002db;

    public static int restore_folder_directory_desc = 0x7f1002dc;

    public static int restore_folder_directory_result = 0x7f1002dd;

    public static int restore_purchase = 0x7f1002de;

    public static int retry = 0x7f1002df;

    public static int return_to_the_starting_point = 0x7f1002e0;

    public static int rhythm = 0x7f1002e1;

    public static int rock = 0x7f1002e2;

    public static int save = 0x7f1002e3;

    public static int save_failed = 0x7f1002e4;

    public static int save_into_the_album = 0x7f1002e5;

    public static int save_to_file_directory = 0x7f1002e6;

    public static int saved_to_clipboard = 0x7f1002e7;

    public static int saved_to_download = 0x7f1002e8;

    public static int saved_to_music = 0x7f1002e9;

    public static int saved_to_photo_album = 0x7f1002ea;

    public static int select_audio_track = 0x7f1002ec;

    public static int select_input_device = 0x7f1002ed;

    public static int select_sheet_music = 0x7f1002ee;

    public static int select_your_country = 0x7f1002ef;

    public static int send_feedback = 0x7f1002f1;

    public static int senior = 0x7f1002f2;

    public static int sent_successfully = 0x7f1002f3;

    public static int server_client_id = 0x7f1002f4;

    public static int server_connection = 0x7f1002f5;

    public static int set_audio_stream_type = 0x7f1002f6;

    public static int setting__account_manage = 0x7f1002f7;

    public static int setting__avatar = 0x7f1002f8;

    public static int setting__change_password = 0x7f1002f9;

    public static int setting__change_password_success = 0x7f1002fa;

    public static int setting__chord = 0x7f1002fb;

    public static int setting__chord_analysis = 0x7f1002fc;

    public static int setting__chord_type = 0x7f1002fd;

    public static int setting__click_to_sign_in = 0x7f1002fe;

    public static int setting__cloud_sync = 0x7f1002ff;

    public static int setting__confirm_password = 0x7f100300;

    public static int setting__contact_way = 0x7f100301;

    public static int setting__contact_way_company_name = 0x7f100302;

    public static int setting__contact_way_email = 0x7f100303;

    public static int setting__contact_way_tel = 0x7f100304;

    public static int setting__contact_way_work_time = 0x7f100305;

    public static int setting__copy_email_to_clipboard = 0x7f100306;

    public static int setting__elec_email = 0x7f100307;

    public static int setting__email = 0x7f100308;

    public static int setting__feedback = 0x7f100309;

    public static int setting__forget_password = 0x7f10030a;

    public static int setting__help = 0x7f10030b;

    public static int setting__help_center = 0x7f10030c;

    public static int setting__insert_password = 0x7f10030d;

    public static int setting__language = 0x7f10030e;

    public static int setting__member_type = 0x7f10030f;

    public static int setting__nickname = 0x7f100310;

    public static int setting__official = 0x7f100311;

    public static int setting__origin_password = 0x7f100312;

    public static int setting__other = 0x7f100313;

    public static int setting__password = 0x7f100314;

    public static int setting__permission_comparison = 0x7f100315;

    public static int setting__please_login_first = 0x7f100316;

    public static int setting__preview_speed = 0x7f100317;

    public static int setting__privacy = 0x7f100318;

    public static int setting__recheck_password = 0x7f100319;

    public static int setting__recognition_accuracy = 0x7f10031a;

    public static int setting__reset_password = 0x7f10031b;

    public static int setting__send_valid_code = 0x7f10031c;

    public static int setting__set_password = 0x7f10031d;

    public static int setting__settings = 0x7f10031e;

    public static int setting__sign_in = 0x7f10031f;

    public static int setting__sign_out_current_account = 0x7f100320;

    public static int setting__sign_up = 0x7f100321;

    public static int setting__submit = 0x7f100322;

    public static int setting__sync_between_devices = 0x7f100323;

    public static int setting__system_version = 0x7f100324;

    public static int setting__terms = 0x7f100325;

    public static int setting__terms_of_use = 0x7f100326;

    public static int setting_cancel_account = 0x7f100327;

    public static int setting_cancel_account_message = 0x7f100328;

    public static int setting_cancel_account_message2 = 0x7f100329;

    public static int setting_delete_account = 0x7f10032a;

    public static int setting_email_copied_to_clipboard = 0x7f10032b;

    public static int setting_verify_code = 0x7f10032c;

    public static int share_to_other_apps = 0x7f10032d;

    public static int shrink = 0x7f10032e;

    public static int sign_in_with_google = 0x7f10032f;

    public static int sign_privacy_terms = 0x7f100330;

    public static int sign_privacy_terms_privacy = 0x7f100331;

    public static int sign_privacy_terms_terms = 0x7f100332;

    public static int sign_up_with_google = 0x7f100333;

    public static int singer_mode = 0x7f100334;

    public static int singer_mode_desc = 0x7f100335;

    public static int single_track_file = 0x7f100336;

    public static int skip = 0x7f100337;

    public static int skip_separation_and_import_directly = 0x7f100338;

    public static int small = 0x7f100339;

    public static int solo_others_volume = 0x7f10033b;

    public static int solo_settings = 0x7f10033c;

    public static int songs = 0x7f10033d;

    public static int sort_by = 0x7f10033e;

    public static int sort_by_name_asc = 0x7f10033f;

    public static int sort_by_name_desc = 0x7f100340;

    public static int sort_by_time_asc = 0x7f100341;

    public static int sort_by_time_desc = 0x7f100342;

    public static int sound_card_input = 0x7f100343;

    public static int speed = 0x7f100344;

    public static int split_in_background = 0x7f100345;

    public static int split_track_options_2 = 0x7f100346;

    public static int split_track_options_4 = 0x7f100347;

    public static int split_track_options_5 = 0x7f100348;

    public static int split_track_options_52 = 0x7f100349;

    public static int split_track_options_52_title = 0x7f10034a;

    public static int split_track_options_5_title = 0x7f10034b;

    public static int split_track_options_6 = 0x7f10034c;

    public static int splitting_audio_tracks = 0x7f10034d;

    public static int staff_size = 0x7f10034e;

    public static int staff_type = 0x7f10034f;

    public static int standard = 0x7f100350;

    public static int standard_staff_only = 0x7f100351;

    public static int standard_staff_tablature = 0x7f100352;

    public static int star = 0x7f100353;

    public static int start = 0x7f100354;

    public static int step_of = 0x7f100359;

    public static int strong = 0x7f10035a;

    public static int stronger = 0x7f10035b;

    public static int sub_folders = 0x7f10035c;

    public static int submitted_successfully = 0x7f10035d;

    public static int submitted_successfully_placeholder = 0x7f10035e;

    public static int succeeded = 0x7f10035f;

    public static int suitable_for_short_term_trials = 0x7f100360;

    public static int swiper_up_or_tap_to_separate_tracks = 0x7f100361;

    public static int sync__downloading = 0x7f100363;

    public static int sync__sync_task = 0x7f100364;

    public static int sync__uploading = 0x7f100365;

    public static int sync_on = 0x7f100366;

    public static int synchronization_started = 0x7f100367;

    public static int synchronizing = 0x7f100368;

    public static int system_playback = 0x7f100369;

    public static int tag = 0x7f10036b;

    public static int tag_already_exists = 0x7f10036c;

    public static int tapered_staff = 0x7f10036d;

    public static int tapered_staff_no_rhythm = 0x7f10036e;

    public static int tight = 0x7f100370;

    public static int time = 0x7f100371;

    public static int timeout = 0x7f100372;

    public static int track = 0x7f100375;

    public static int track_quality_desc_1 = 0x7f100376;

    public static int track_quality_desc_2 = 0x7f100377;

    public static int track_quality_desc_3 = 0x7f100378;

    public static int track_quality_desc_4 = 0x7f100379;

    public static int track_quality_dialog_title = 0x7f10037a;

    public static int track_quality_title_1 = 0x7f10037b;

    public static int track_quality_title_2 = 0x7f10037c;

    public static int track_quality_title_3 = 0x7f10037d;

    public static int track_quality_title_4 = 0x7f10037e;

    public static int track_volume = 0x7f10037f;

    public static int try_it = 0x7f100380;

    public static int try_me_desc = 0x7f100381;

    public static int try_me_title = 0x7f100382;

    public static int try_to_generate_metronome = 0x7f100383;

    public static int turn_on_smart_metronome = 0x7f100384;

    public static int ukulele = 0x7f100385;

    public static int unable_to_open_we_chat_pay = 0x7f100386;

    public static int unclassifiedMusic = 0x7f100387;

    public static int unknown_artist = 0x7f100388;

    public static int unknown_project_name = 0x7f100389;

    public static int unlimited_chord_analysis = 0x7f10038a;

    public static int unlimited_track_separation = 0x7f10038b;

    public static int unlimited_uploads = 0x7f10038c;

    public static int unlock_all_pro_features = 0x7f10038d;

    public static int unstar = 0x7f10038e;

    public static int upload_folder_tag_page = 0x7f10038f;

    public static int use_cost_points = 0x7f100390;

    public static int verse = 0x7f100391;

    public static int view_template = 0x7f100392;

    public static int vocals = 0x7f100393;

    public static int waiting = 0x7f100394;

    public static int we_chat_message1 = 0x7f100395;

    public static int we_chat_message2 = 0x7f100396;

    public static int weak = 0x7f100397;

    public static int weaker = 0x7f100398;

    public static int weekly = 0x7f100399;

    public static int yearly = 0x7f10039a;

    public static int zh = 0x7f10039b;
  }

  public static final class style {
    private style() {}

    public static int NavPage = 0x7f1100a6;

    public static int Theme_AudioJamCompose = 0x7f110117;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f130000;

    public static int data_extraction_rules = 0x7f130001;

    public static int export_file = 0x7f130002;

    public static int network_security_config = 0x7f130003;
  }
}
