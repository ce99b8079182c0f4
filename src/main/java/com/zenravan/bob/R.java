package com.zenravan.bob;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 2130837506;

    public static final int purple_200 = 2130837511;

    public static final int purple_500 = 2130837512;

    public static final int purple_700 = 2130837513;

    public static final int teal_200 = 2130837514;

    public static final int teal_700 = 2130837515;

    public static final int white = 2130837518;

    private color() {}
  }

  public static final class drawable {
    public static final int _10 = 2130968578;

    public static final int _11 = 2130968579;

    public static final int _12 = 2130968580;

    public static final int _13 = 2130968581;

    public static final int _14 = 2130968582;

    public static final int _15 = 2130968583;

    public static final int _16 = 2130968584;

    public static final int _17 = 2130968585;

    public static final int _18 = 2130968586;

    public static final int _19 = 2130968587;

    public static final int _2 = 2130968588;

    public static final int _20 = 2130968589;

    public static final int _21 = 2130968590;

    public static final int _22 = 2130968591;

    public static final int _23 = 2130968592;

    public static final int _24 = 2130968593;

    public static final int _25 = 2130968594;

    public static final int _26 = 2130968595;

    public static final int _27 = 2130968596;

    public static final int _28 = 2130968597;

    public static final int _29 = 2130968598;

    public static final int _3 = 2130968599;

    public static final int _30 = 2130968600;

    public static final int _31 = 2130968601;

    public static final int _32 = 2130968602;

    public static final int _33 = 2130968603;

    public static final int _34 = 2130968604;

    public static final int _35 = 2130968605;

    public static final int _36 = 2130968606;

    public static final int _37 = 2130968607;

    public static final int _38 = 2130968608;

    public static final int _39 = 2130968609;

    public static final int _4 = 2130968610;

    public static final int _40 = 2130968611;

    public static final int _5 = 2130968612;

    public static final int _6 = 2130968613;

    public static final int _7 = 2130968614;

    public static final int _8 = 2130968615;

    public static final int _9 = 2130968616;

    public static final int home_pic = 2130968617;

    public static final int ic_launcher_background = 2130968624;

    public static final int ic_launcher_foreground = 2130968625;

    public static final int fruta_24 = 2130968626;

    public static final int chronometer_24 = 2130968627;

    public static final int ic_pediatrics = 2130968628;

    public static final int ic_water_drops = 2130968629;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131230720;

    public static final int ic_launcher_round = 2131230721;

    private mipmap() {}
  }

  public static final class plurals {
    public static final int amenorrhea_weeks = 2131296256;

    public static final int and_days = 2131296257;

    public static final int pregnancy_weeks = 2131296258;

    private plurals() {}
  }

  public static final class string {
    public static final int Add = 2131361792;

    public static final int BoB_ecolo = 2131361793;

    public static final int BoB_gafam = 2131361794;

    public static final int BoB_how = 2131361795;

    public static final int BoB_protect = 2131361796;

    public static final int BoB_support = 2131361797;

    public static final int Delete = 2131361798;

    public static final int Delete_note_ask_content = 2131361799;

    public static final int Delete_note_ask_title = 2131361800;

    public static final int Duration = 2131361801;

    public static final int Edit = 2131361802;

    public static final int Edit_date = 2131361803;

    public static final int Frequency = 2131361804;

    public static final int Start = 2131361805;

    public static final int WIP_page = 2131361806;

    public static final int _1st = 2131361807;

    public static final int _2nd = 2131361808;

    public static final int _3rd = 2131361809;

    public static final int about = 2131361810;

    public static final int about_label = 2131361811;

    public static final int all_my_notes = 2131361812;

    public static final int anything_else = 2131361816;

    public static final int app_name = 2131361817;

    public static final int appearance = 2131361818;

    public static final int appearance_label = 2131361819;

    public static final int apple = 2131361820;

    public static final int application_version = 2131361821;

    public static final int artichoke = 2131361822;

    public static final int ask_last_ovulation = 2131361823;

    public static final int ask_last_periods = 2131361824;

    public static final int avocado = 2131361825;

    public static final int big_tomato = 2131361826;

    public static final int bunch_of_leeks = 2131361827;

    public static final int butternut = 2131361828;

    public static final int calendar = 2131361829;

    public static final int cancel = 2131361837;

    public static final int cauliflower = 2131361838;

    public static final int chickpea = 2131361839;

    public static final int chinese_cabbage = 2131361840;

    public static final int choose_language = 2131361841;

    public static final int close = 2131361842;

    public static final int coconut = 2131361845;

    public static final int congrats = 2131361846;

    public static final int contractions_count = 2131361847;

    public static final int dark = 2131361848;

    public static final int data_summary = 2131361849;

    public static final int datas = 2131361850;

    public static final int datas_label = 2131361851;

    public static final int delete_contractions_data = 2131361854;

    public static final int delete_contractions_data_message = 2131361855;

    public static final int ear_of_corn = 2131361857;

    public static final int edit_note = 2131361858;

    public static final int eggplant = 2131361859;

    public static final int export_data = 2131361860;

    public static final int export_import_description = 2131361861;

    public static final int export_success = 2131361862;

    public static final int first_name = 2131361863;

    public static final int good = 2131361864;

    public static final int grape_seed = 2131361865;

    public static final int grapefruit = 2131361866;

    public static final int great = 2131361867;

    public static final int green_cabbage = 2131361868;

    public static final int green_lemon = 2131361869;

    public static final int green_lentil = 2131361870;

    public static final int hello = 2131361871;

    public static final int help_translate = 2131361872;

    public static final int how_do_you_feel = 2131361873;

    public static final int import_confirm_action = 2131361874;

    public static final int import_confirm_message = 2131361875;

    public static final int import_confirm_title = 2131361876;

    public static final int import_data = 2131361877;

    public static final int import_error = 2131361878;

    public static final int import_success = 2131361879;

    public static final int language = 2131361882;

    public static final int language_label = 2131361883;

    public static final int last_ovulation = 2131361884;

    public static final int last_periods = 2131361885;

    public static final int lemon = 2131361886;

    public static final int license = 2131361887;

    public static final int light = 2131361888;

    public static final int mango = 2131361955;

    public static final int melon = 2131361956;

    public static final int month = 2131361957;

    public static final int month_ordinal_1 = 2131361958;

    public static final int month_ordinal_10 = 2131361959;

    public static final int month_ordinal_2 = 2131361960;

    public static final int month_ordinal_3 = 2131361961;

    public static final int month_ordinal_4 = 2131361962;

    public static final int month_ordinal_5 = 2131361963;

    public static final int month_ordinal_6 = 2131361964;

    public static final int month_ordinal_7 = 2131361965;

    public static final int month_ordinal_8 = 2131361966;

    public static final int month_ordinal_9 = 2131361967;

    public static final int my_data = 2131361968;

    public static final int my_name = 2131361969;

    public static final int nb_weeks_to_term = 2131361971;

    public static final int nd = 2131361972;

    public static final int nectarine = 2131361973;

    public static final int neutral = 2131361974;

    public static final int new_note = 2131361975;

    public static final int not_good = 2131361976;

    public static final int note_exemple = 2131361978;

    public static final int notes_count = 2131361979;

    public static final int nut = 2131361980;

    public static final int only_if_sure = 2131361981;

    public static final int orange = 2131361982;

    public static final int papaya = 2131361983;

    public static final int passphrase_confirm_hint = 2131361984;

    public static final int passphrase_export_title = 2131361985;

    public static final int passphrase_hint = 2131361986;

    public static final int passphrase_import_title = 2131361987;

    public static final int passphrase_mismatch = 2131361988;

    public static final int passphrase_wrong = 2131361989;

    public static final int pea = 2131361990;

    public static final int pear = 2131361991;

    public static final int pepper = 2131361992;

    public static final int period_late = 2131361993;

    public static final int pick_a_date = 2131361994;

    public static final int pineapple = 2131361995;

    public static final int plum = 2131361996;

    public static final int poppy_seed = 2131361997;

    public static final int press_button_contraction = 2131361998;

    public static final int profil = 2131361999;

    public static final int profil_label = 2131362000;

    public static final int pumpkin = 2131362001;

    public static final int report_bug = 2131362004;

    public static final int restore_backup = 2131362005;

    public static final int salad = 2131362006;

    public static final int save = 2131362007;

    public static final int see_code = 2131362008;

    public static final int sesame_seed = 2131362010;

    public static final int settings = 2131362011;

    public static final int sg = 2131362012;

    public static final int size = 2131362013;

    public static final int st = 2131362015;

    public static final int stalk_of_celery = 2131362016;

    public static final int start = 2131362017;

    public static final int swiss_chard = 2131362022;

    public static final int system = 2131362024;

    public static final int term_date = 2131362027;

    public static final int terrible = 2131362028;

    public static final int theme = 2131362029;

    public static final int title_app = 2131362030;

    public static final int translate_app = 2131362033;

    public static final int trimester = 2131362034;

    public static final int unknown = 2131362035;

    public static final int validate = 2131362036;

    public static final int watermelon = 2131362037;

    public static final int we_are_the = 2131362038;

    public static final int weight = 2131362039;

    public static final int welcome = 2131362040;

    public static final int welcome_on_BoB = 2131362041;

    public static final int winter_melon = 2131362042;

    public static final int baby_monito_pitch = 2131362043;

    public static final int baby_monito_tracks_title = 2131362044;

    public static final int baby_monito_feature_feedings = 2131362045;

    public static final int baby_monito_feature_diapers = 2131362046;

    public static final int baby_monito_feature_weight = 2131362047;

    public static final int baby_monito_feature_care = 2131362048;

    public static final int baby_monito_values_title = 2131362049;

    public static final int baby_monito_value_offline = 2131362050;

    public static final int baby_monito_value_no_ads = 2131362051;

    public static final int baby_monito_value_free = 2131362052;

    public static final int baby_monito_cta = 2131362053;

    public static final int baby_monito_cta_source = 2131362054;

    private string() {}
  }

  public static final class style {
    public static final int Theme_BoB = 2131427337;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 2131558400;

    public static final int data_extraction_rules = 2131558401;

    private xml() {}
  }
}
