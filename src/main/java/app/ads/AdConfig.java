/*
 * Runs the app's ad placements from one static hub: most public methods read a Base64-encoded JSON
 * config from SharedPreferences, pick out the entry for a placement name plus a separate default
 * entry, and hand both to an AdController that does the loading and showing. Controllers are
 * cached by name in adEntries so later load and show calls reuse them, and one shared static
 * listener receives the error reports. Named placements are gated by a per-name open counter that
 * the load methods increment and shouldShowAd tests, while showAds(Activity) uses a cooldown in
 * seconds instead. When no stored config parses, getAdsJson builds one from values saved by
 * setDefaultAds. Banner, exit-ad and message work is posted to the main thread through small task
 * objects, and literal names come from AdKeys.decode or from decodeString, which decrypts entries
 * of the table unpacked in the static initializer on first use.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
   public static int retryCount = 0;

   /**
    * Single listener shared by every placement and also pushed into AdController by setAdListener;
    * while it is null every onError report in this class is dropped, because each call site checks
    * for null first.
    */
   private static AdsListener listener;
   /**
    * Cache of controllers keyed by placement name, searched linearly with a case-insensitive
    * compare. loadAds and showAds(Activity) append a new AdEntry when no name matches, and nothing
    * in this class removes entries.
    */
   public static ArrayList<AdEntry> adEntries;

   /**
    * Packed string table, filled once by the static initializer; decodeString indexes into it.
    */
   private static final String[] encodedStrings;
   /**
    * Cache of decrypted strings with the same length and indexing as encodedStrings; a slot stays
    * null until decodeString first asks for it.
    */
   private static final String[] decodedStrings;

   static {
       // Unpacks the string table: each chunk is XOR-masked and followed by the length of the next one.
       String[] unpacked = new String[79];
       // Next free slot in unpacked; it grows by one per chunk across both packed parts.
       int count = 0;
       String[] packedParts = {"", ""};
       int[] firstLengths = {4, 11};
       for (int part = 0; part < packedParts.length; part++) {
           String packed = packedParts[part];
           // Each part carries the length of its first chunk separately, because that chunk has no
           // length character before it.
           int length = firstLengths[part];
           int start = 0;
           while (true) {
               char[] chars = packed.substring(start, start + length).toCharArray();
               for (int k = 0; k < chars.length; k++) {
                   int mask;
                   // The mask depends only on the character's position within its chunk and
                   // repeats every seven characters; because XOR undoes itself, applying the same
                   // mask recovers the stored text.
                   switch (k % 7) {
                       case 0: mask = 45; break;
                       case 1: mask = 115; break;
                       case 2: mask = 111; break;
                       case 3: mask = 73; break;
                       case 4: mask = 28; break;
                       case 5: mask = 13; break;
                       default: mask = 115; break;
                   }
                   chars[k] = (char) (mask ^ chars[k]);
               }
               // Interning returns the pooled canonical instance, so equal table strings share one
               // object.
               unpacked[count++] = new String(chars).intern();
               int next = start + length;
               // Stops when the chunk ends exactly at the end of the part, leaving no length
               // character to read.
               if (next >= packed.length()) {
                   break;
               }
               // The character right after a chunk is read as a number giving the length of the
               // following chunk, so one char can encode lengths up to 65535; the next chunk
               // starts one position past it.
               length = packed.charAt(next);
               start = next + 1;
           }
       }
       encodedStrings = unpacked;
       // Sized to match unpacked so decodeString can use the same index in both arrays.
       decodedStrings = new String[79];
       // Created here so the placement cache exists before any load or show call.
       adEntries = new ArrayList<>();
   }

   /**
    * Package-level entry to readAdIds; the result holds empty strings rather than null when the
    * config or the entry is missing.
    */
   static AdIds getAdIds(Activity context){
       return readAdIds(context);
   }

    /**
     * Returns the plain string for a table slot, decrypting it on first use and caching the
     * result. The first argument selects the slot as xorSeed ^ -6810 masked to 16 bits, so
     * decodeString(-6810, ...) reads slot 0. The second argument supplies two starting key bytes,
     * its low byte for even positions and its next byte for odd ones. Only the first call for a
     * slot is decrypted; later calls return the cache and ignore their second argument, so every
     * caller must pass the same one for a slot.
     */
    private static String decodeString(int xorSeed, int lengthSeed){
        xorSeed=0xffff & (xorSeed ^ -6810);
        if(decodedStrings[xorSeed]==null){
            char[] encChar = encodedStrings[xorSeed].toCharArray();
            int x = 0;
            // The low byte of the first stored character picks an offset from this table; that
            // offset is subtracted from both key bytes below.
            switch (encChar[0] & 0xff) {
                case 0: x=2; break;
                case 1: x=98; break;
                case 2: x=92; break;
                case 3: x=178; break;
                case 4: x=8; break;
                case 5: x=59; break;
                case 6: x=225; break;
                case 7: x=15; break;
                case 8: x=113; break;
                case 9: x=254; break;
                case 10: x=53; break;
                case 11: x=221; break;
                case 12: x=45; break;
                case 13: x=43; break;
                case 14: x=141; break;
                case 15: x=131; break;
                case 16: x=82; break;
                case 17: x=107; break;
                case 18: x=65; break;
                case 19: x=69; break;
                case 20: x=81; break;
                case 21: x=214; break;
                case 22: x=16; break;
                case 23: x=220; break;
                case 24: x=122; break;
                case 25: x=230; break;
                case 26: x=63; break;
                case 27: x=115; break;
                case 28: x=146; break;
                case 29: x=216; break;
                case 30: x=226; break;
                case 31: x=100; break;
                case 32: x=40; break;
                case 33: x=202; break;
                case 34: x=232; break;
                case 35: x=144; break;
                case 36: x=156; break;
                case 37: x=23; break;
                case 38: x=177; break;
                case 39: x=175; break;
                case 40: x=118; break;
                case 41: x=205; break;
                case 42: x=134; break;
                case 43: x=97; break;
                case 44: x=90; break;
                case 45: x=10; break;
                case 46: x=240; break;
                case 47: x=253; break;
                case 48: x=77; break;
                case 49: x=38; break;
                case 50: x=83; break;
                case 51: x=200; break;
                case 52: x=99; break;
                case 53: x=209; break;
                case 54: x=22; break;
                case 55: x=149; break;
                case 56: x=142; break;
                case 57: x=121; break;
                case 58: x=155; break;
                case 59: x=54; break;
                case 60: x=102; break;
                case 61: x=152; break;
                case 62: x=0; break;
                case 63: x=252; break;
                case 64: x=227; break;
                case 65: x=160; break;
                case 66: x=211; break;
                case 67: x=114; break;
                case 68: x=247; break;
                case 69: x=196; break;
                case 70: x=135; break;
                case 71: x=231; break;
                case 72: x=167; break;
                case 73: x=246; break;
                case 74: x=158; break;
                case 75: x=117; break;
                case 76: x=159; break;
                case 77: x=73; break;
                case 78: x=87; break;
                case 79: x=163; break;
                case 80: x=70; break;
                case 81: x=46; break;
                case 82: x=85; break;
                case 83: x=164; break;
                case 84: x=201; break;
                case 85: x=24; break;
                case 86: x=9; break;
                case 87: x=74; break;
                case 88: x=255; break;
                case 89: x=116; break;
                case 90: x=168; break;
                case 91: x=132; break;
                case 92: x=223; break;
                case 93: x=183; break;
                case 94: x=75; break;
                case 95: x=6; break;
                case 96: x=7; break;
                case 97: x=96; break;
                case 98: x=127; break;
                case 99: x=162; break;
                case 100: x=148; break;
                case 101: x=171; break;
                case 102: x=72; break;
                case 103: x=25; break;
                case 104: x=153; break;
                case 105: x=174; break;
                case 106: x=3; break;
                case 107: x=50; break;
                case 108: x=76; break;
                case 109: x=57; break;
                case 110: x=238; break;
                case 111: x=188; break;
                case 112: x=105; break;
                case 113: x=11; break;
                case 114: x=237; break;
                case 115: x=104; break;
                case 116: x=101; break;
                case 117: x=192; break;
                case 118: x=28; break;
                case 119: x=30; break;
                case 120: x=166; break;
                case 121: x=184; break;
                case 122: x=244; break;
                case 123: x=176; break;
                case 124: x=91; break;
                case 125: x=206; break;
                case 126: x=251; break;
                case 127: x=189; break;
                case 128: x=4; break;
                case 129: x=129; break;
                case 130: x=34; break;
                case 131: x=154; break;
                case 132: x=224; break;
                case 133: x=151; break;
                case 134: x=161; break;
                case 135: x=145; break;
                case 136: x=173; break;
                case 137: x=182; break;
                case 138: x=120; break;
                case 139: x=191; break;
                case 140: x=250; break;
                case 141: x=109; break;
                case 142: x=233; break;
                case 143: x=147; break;
                case 144: x=62; break;
                case 145: x=140; break;
                case 146: x=181; break;
                case 147: x=136; break;
                case 148: x=61; break;
                case 149: x=138; break;
                case 150: x=235; break;
                case 151: x=217; break;
                case 152: x=33; break;
                case 153: x=193; break;
                case 154: x=195; break;
                case 155: x=71; break;
                case 156: x=218; break;
                case 157: x=36; break;
                case 158: x=26; break;
                case 159: x=185; break;
                case 160: x=44; break;
                case 161: x=66; break;
                case 162: x=51; break;
                case 163: x=18; break;
                case 164: x=130; break;
                case 165: x=207; break;
                case 166: x=150; break;
                case 167: x=89; break;
                case 168: x=249; break;
                case 169: x=78; break;
                case 170: x=210; break;
                case 171: x=124; break;
                case 172: x=27; break;
                case 173: x=126; break;
                case 174: x=49; break;
                case 175: x=165; break;
                case 176: x=110; break;
                case 177: x=56; break;
                case 178: x=133; break;
                case 179: x=29; break;
                case 180: x=197; break;
                case 181: x=128; break;
                case 182: x=21; break;
                case 183: x=13; break;
                case 184: x=31; break;
                case 185: x=5; break;
                case 186: x=157; break;
                case 187: x=208; break;
                case 188: x=199; break;
                case 189: x=19; break;
                case 190: x=17; break;
                case 191: x=204; break;
                case 192: x=143; break;
                case 193: x=186; break;
                case 194: x=93; break;
                case 195: x=60; break;
                case 196: x=64; break;
                case 197: x=190; break;
                case 198: x=106; break;
                case 199: x=139; break;
                case 200: x=12; break;
                case 201: x=32; break;
                case 202: x=20; break;
                case 203: x=179; break;
                case 204: x=112; break;
                case 205: x=67; break;
                case 206: x=58; break;
                case 207: x=35; break;
                case 208: x=170; break;
                case 209: x=86; break;
                case 210: x=198; break;
                case 211: x=212; break;
                case 212: x=103; break;
                case 213: x=111; break;
                case 214: x=42; break;
                case 215: x=52; break;
                case 216: x=169; break;
                case 217: x=242; break;
                case 218: x=108; break;
                case 219: x=47; break;
                case 220: x=14; break;
                case 221: x=236; break;
                case 222: x=219; break;
                case 223: x=39; break;
                case 224: x=180; break;
                case 225: x=37; break;
                case 226: x=84; break;
                case 227: x=55; break;
                case 228: x=228; break;
                case 229: x=88; break;
                case 230: x=123; break;
                case 231: x=125; break;
                case 232: x=79; break;
                case 233: x=119; break;
                case 234: x=245; break;
                case 235: x=94; break;
                case 236: x=137; break;
                case 237: x=187; break;
                case 238: x=1; break;
                case 239: x=203; break;
                case 240: x=41; break;
                case 241: x=222; break;
                case 242: x=229; break;
                case 243: x=243; break;
                case 244: x=95; break;
                case 245: x=239; break;
                case 246: x=248; break;
                case 247: x=68; break;
                case 248: x=172; break;
                case 249: x=215; break;
                case 250: x=194; break;
                case 251: x=234; break;
                case 252: x=80; break;
                case 253: x=48; break;
                case 254: x=213; break;
                default: x=241; break;
            }
            // Key for even positions: the low byte of lengthSeed minus the offset, wrapped into
            // 0..255. With lengthSeed 14450 (0x3872) the low byte is 114, so an offset of 100
            // would give 14.
            int modifier = ((lengthSeed)&0xFF)-x;
            if(modifier<0){
                modifier+=256;
            }
            // Key for odd positions uses bits 8 to 15 of lengthSeed; 14450 gives 56, and 56 minus
            // an offset of 100 wraps to 212.
            int modifier1 = ((0xffff & lengthSeed)>>>8)-x;
            if(modifier1<0){
                modifier1+=256;
            }
            for(int i=0;i<encChar.length;i++){
                // Even and odd positions are decrypted with separate running keys, so each key
                // only ever sees every other character.
                if(i%2==0){
                    encChar[i]= (char)(encChar[i]^modifier);
                    // Rotates the key right by three within a byte; bits the left shift pushes
                    // above bit 7 are removed by the mask on the next line.
                    modifier=((modifier>>3)|(modifier<<5));
                    // Feeds the just-decrypted character back into the key, so every later
                    // character of the same parity depends on all earlier ones of that parity.
                    modifier=(modifier^((int)encChar[i]))&0xFF;
                }else{
                    encChar[i]= (char)(encChar[i]^modifier1);
                    modifier1=((modifier1>>3)|(modifier1<<5));
                    modifier1=(modifier1^((int)encChar[i]))&0xFF;
                }
            }
            // Stored so every later call for this slot returns the same interned string without
            // decrypting again.
            decodedStrings[xorSeed]=new String(encChar).intern();
        }
        return decodedStrings[xorSeed];
    }

    /**
     * Builds the default entry from values kept in preferences. It returns null when the first
     * stored string it checks is empty, or when the JSON cannot be built. Missing ints default to
     * 1 for the type and per-loop fields and to 0 for the four limits. The limits sit two levels
     * deep, in an object inside an object inside the returned one.
     */
    private static JSONObject getDefaultAdsJson(Context context){
        // equalsIgnoreCase against an empty literal is only an emptiness test; a missing key reads
        // as empty and leads to the null return.
        if(!context.getSharedPreferences(decodeString(-6876, -30785), Context.MODE_PRIVATE).getString(decodeString(-6810, 14450),"").equalsIgnoreCase("")) {
            SharedPreferences spf = context.getSharedPreferences(decodeString(-6847, 8121), Context.MODE_PRIVATE);
            String clientId = spf.getString(decodeString(-6805, 8954), "");
            String clientKey = spf.getString(decodeString(-6794, -27489), "");
            int adsType = spf.getInt(decodeString(-6786, -25470), 1);
            int loadPerLoop = spf.getInt(decodeString(-6803, -8199), 1);
            int maxAd = spf.getInt(decodeString(-6792, -16272), 0);
            int minAd = spf.getInt(decodeString(-6873, -31195), 0);
            int maxClick = spf.getInt(decodeString(-6867, 30309), 0);
            int minClick = spf.getInt(decodeString(-6815, -6268), 0);

            try {
                return new JSONObject().put(decodeString(-6805, 8954), clientId).put(decodeString(-6800, -4336), clientKey).put(decodeString(-6842, -4128), adsType).put(decodeString(-6798, -15999), loadPerLoop).put(decodeString(-6802, 4251), new JSONObject().put(decodeString(-6872, -3584), new JSONObject().put(decodeString(-6877, -28841), maxClick).put(decodeString(-6875, 19006), minClick).put(decodeString(-6841, 26680), maxAd).put(decodeString(-6818, -17025), minAd)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds a config map shaped like the stored one for use when no stored config is usable. It
     * reads one placement's values from a per-name preferences file when that name's id check
     * passes, otherwise from a shared file, and wraps them as {adName: {...}}. The default entry
     * is added under the key that the load methods and showAds(String, Activity) test for, so it
     * reaches AdController through setDefaultDetails. It never returns null: after a JSONException
     * the partly filled object is still returned.
     */
    private static JSONObject getAdsJson(String adName, Context context){
        SharedPreferences spf;
        if(!context.getSharedPreferences(decodeString(-6848, -22593)+adName, Context.MODE_PRIVATE).getString(decodeString(-6805, 8954),"").equalsIgnoreCase("")) {
            // Same prefix plus name that setDefaultAds(context, priority, ...) writes to, so
            // values saved for a priority are read back here.
            spf = context.getSharedPreferences(decodeString(-6823, -23492)+adName, Context.MODE_PRIVATE);
        }else{
            spf = context.getSharedPreferences(decodeString(-6843, 25007), Context.MODE_PRIVATE);
        }

        String clientId = spf.getString(decodeString(-6805, 8954),"");
        String clientKey = spf.getString(decodeString(-6800, -4336),"");
        int adsType = spf.getInt(decodeString(-6842, -4128),1);
        int loadPerLoop = spf.getInt(decodeString(-6798, -15999),1);
        int maxAd = spf.getInt(decodeString(-6841, 26680),0);
        int minAd = spf.getInt(decodeString(-6818, -17025),0);
        int maxClick = spf.getInt(decodeString(-6877, -28841),0);
        int minClick = spf.getInt(decodeString(-6875, 19006),0);
        JSONObject fullJson = new JSONObject();
        try {
            // Per-placement fields first, then the four limits nested in an object inside the
            // named object.
            fullJson.put(adName, new JSONObject().put(decodeString(-6805, 8954), clientId).put(decodeString(-6800, -4336), clientKey).put(decodeString(-6842, -4128), adsType).put(decodeString(-6798, -15999), loadPerLoop).put(decodeString(-6785, 11854), new JSONObject().put(decodeString(-6872, -3584), new JSONObject().put(decodeString(-6877, -28841),maxClick).put(decodeString(-6875, 19006), minClick).put(decodeString(-6841, 26680), maxAd).put(decodeString(-6818, -17025), minAd)))
            );
            // The default entry is only added when a stored default id exists; getDefaultAdsJson
            // may still return null, and JSONObject.put with a null value removes the key instead
            // of storing null.
            if(!context.getSharedPreferences(decodeString(-6847, 8121), Context.MODE_PRIVATE).getString(decodeString(-6805, 8954), "").equalsIgnoreCase("")) {
                fullJson.put(decodeString(-6872, -3584) ,getDefaultAdsJson(context));
            }
            return fullJson;
        }catch (JSONException j){
            j.printStackTrace();
        }
        return fullJson;
    }

    /**
     * runOnUiThread runs MessageTask at once when already on the UI thread and queues it
     * otherwise, so this can be called from any thread.
     */
    public static void showMessage(final Activity context, final String message) {
        context.runOnUiThread(new MessageTask(context, message));
    }

    /**
     * Package-level alias for showBannerLayout.
     */
    static void showBannerDefault(Context context, int position){
        showBannerLayout(context, position);
    }

    static RelativeLayout bannerLayout;
    /**
     * isExitAdLoaded only checks this reference for null; nothing in this class assigns it.
     */
    static View exitAdView;

    /**
     * Starts loading one interstitial for a provider name and unit id without showing it. Provider
     * names are compared case-insensitively with AdKeys values; an empty provider, an empty id or
     * an unknown provider does nothing. The ad object lives only in a local and is handed to the
     * listener created for it.
     */
    public static void loadInterstitial(String provider, String id, Context context){
        if(!TextUtils.isEmpty(provider)){
            if(provider.equalsIgnoreCase(AdKeys.decode(AdKeys.ADMOB_PROVIDER))){
                if(!TextUtils.isEmpty(id)) {
                    // AdMob path: the unit id is set on the ad before loadAd is called.
                    InterstitialAd mInterstitialAd = new InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(id);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdMobListener(mInterstitialAd));
                }
            }else if(provider.equalsIgnoreCase(AdKeys.decode(AdKeys.OTHER_PROVIDER))){
                if(!TextUtils.isEmpty(id)){

                }
            }else if(provider.equalsIgnoreCase(AdKeys.decode(AdKeys.FACEBOOK_PROVIDER))){
                if(!TextUtils.isEmpty(id)) {
                    // The Facebook SDK takes the placement id in its constructor, and the listener
                    // is attached before loadAd is called.
                    final com.facebook.ads.InterstitialAd mInterstitialAd = new com.facebook.ads.InterstitialAd(context, id);
                    mInterstitialAd.setAdListener(new FacebookListener(mInterstitialAd));
                    mInterstitialAd.loadAd();
                }
            }
        }
    }

    /**
     * Decides from the per-name open counter whether this call falls on a show slot. A start or
     * interval of 0 always means no. Otherwise the answer is yes when the count equals the start,
     * and again every interval opens after it. With start 3 and interval 2, counts 3, 5 and 7 show
     * while 1, 2, 4 and 6 do not. Callers that count increment the stored value before asking, so
     * the first call ever sees 1.
     */
    private static boolean shouldShowAd(String key, int from, int interval, Context context){
        if(from == 0 || interval == 0){
            return false;
        }
        // The counter lives in the main preferences file, under the counter prefix plus the
        // placement name.
        SharedPreferences spf = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        int adOpenCount = spf.getInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+key,0);
        if(adOpenCount>=from) {
            if(adOpenCount == from){
                return true;
            }
            // Reached only when the count is past the start; the remainder is zero on every
            // interval-th open after it.
            if((adOpenCount - from) % interval == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a device id with the Facebook Audience Network SDK so that device is treated as a
     * test device.
     */
    public static void addTest(String id){
        AdSettings.addTestDevice(id);
    }

    /**
     * Looks up one fixed placement entry in the stored config and returns its key and id, in that
     * order, as AdIds. A missing or unparsable config, a missing entry or an empty field yields an
     * AdIds of two empty strings and a log line, never null.
     */
    private static AdIds readAdIds(Activity context){
        String clientKey, clientId;
        JSONObject appsList = null;
        SharedPreferences spf = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        try{

            String s=spf.getString(decodeString(-6866, 15007),"");
            // Flag 4 is Base64.CRLF, which only changes how encoders wrap lines, so this is a
            // standard Base64 decode; a missing preference decodes from an empty string, and
            // malformed input throws IllegalArgumentException, caught below.
            String deC = new String(Base64.decode(s.getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds=new JSONObject(deC);
                if(allAds.has(AdKeys.decode(AdKeys.ADS))){
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(appsList!=null) {
            clientId = "";
            clientKey = "";
            try {
                @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
                while (appNames.hasNext()) {
                    String appName = appNames.next();
                    // Non-object values are skipped; if the fixed name occurs more than once in
                    // different letter case, the last one iterated wins.
                    if (appsList.get(appName) instanceof JSONObject) {
                        JSONObject appDetails = (JSONObject) appsList.get(appName);
                        if (appName.equalsIgnoreCase(decodeString(-6808, 18658))) {
                            clientId = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.ID_FIELD), "");
                            clientKey = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.KEY_FIELD), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both values are required; an entry with only one of them is reported the same way as
            // a missing entry.
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientKey)) {
                AdOverlay.log(decodeString(-6826, 26812));
                return new AdIds("", "");
            }
            return new AdIds(clientKey, clientId);
        }else{
            AdOverlay.log(decodeString(-6790, 7009));
            return new AdIds( "", "");
        }
    }

    /**
     * Returns the stored app list as a JSON array string, or a fixed fallback string from
     * decodeString when the config is missing, unparsable or lacks the list.
     */
    public static String getAppList(Context context){
        SharedPreferences spf = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        JSONArray allAppsListJson = null;
        try{

            String s=spf.getString(decodeString(-6866, 15007),"");
            String deC = new String(Base64.decode(s.getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds=new JSONObject(deC);
                if(allAds.has(decodeString(-6825, -12057))){
                    allAppsListJson = allAds.getJSONArray(decodeString(-6830, 17038));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // getJSONArray throws when the value is not an array; the catch leaves allAppsListJson
        // null, so that case also returns the fallback.
        if(allAppsListJson==null){
            AdOverlay.log(decodeString(-6844, -4130));
            return decodeString(-6795, 14396);
        }else{
            return allAppsListJson.toString();
        }
    }

    /**
     * Reads the banner entry's id and key from the stored config and posts BannerPopupTask to the
     * main thread with window layout parameters anchored to the chosen corner or edge. Nothing is
     * posted when the config or either value is missing; each of those cases only logs.
     */
    private static void showBannerLayout(Context context, int position){

        AdOverlay.log(decodeString(-6880, -28347));

        String clientKey = "", clientId="";
        JSONObject appsList = null;
        try {
            String s=context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).getString(decodeString(-6866, 15007),"");
            String deC = new String(Base64.decode(s.getBytes(),4));

            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                if (allAds.has(AdKeys.decode(AdKeys.ADS))) {
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(appsList!=null) {
            try {
                @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
                while (appNames.hasNext()) {
                    String appName = appNames.next();
                    if (appsList.get(appName) instanceof JSONObject) {
                        JSONObject appDetails = (JSONObject) appsList.get(appName);
                        if (appName.equalsIgnoreCase(decodeString(-6846, 26129))) {
                            clientId = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.ID_FIELD), "");
                            clientKey = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.KEY_FIELD), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientKey)) {
                AdOverlay.log(decodeString(-6796, 32165));
                return;
            }
            System.out.println(decodeString(-6835, -22230) + clientId + decodeString(-6824, -22834) + clientKey);

            int gravity;

            // position modulo 6 picks the anchor: 0 top left, 2 top right, 3 bottom right, 4
            // bottom centre, 5 bottom left, and 1 falls to top centre. Position 7 gives 1, so top
            // centre. A negative position that is not a multiple of 6 leaves a negative remainder
            // in Java, which also lands on top centre.
            switch (position % 6) {
                case 0:
                    gravity = (Gravity.TOP | Gravity.LEFT);
                    break;
                case 2:
                    gravity = (Gravity.TOP | Gravity.RIGHT);
                    break;
                case 3:
                    gravity = (Gravity.BOTTOM | Gravity.RIGHT);
                    break;
                case 4:
                    gravity = (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    break;
                case 5:
                    gravity = (Gravity.BOTTOM | Gravity.LEFT);
                    break;
                default:
                    gravity = (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    break;
            }

            final WindowManager wManager = (WindowManager) context.getSystemService(decodeString(-6865, -9528));
            WindowManager.LayoutParams wlp;

            // ConfigFlags.usePanel chooses between two sub-window types; both wrap their content,
            // are not focusable so key input stays with the app's own window, may extend past the
            // screen edges, and are translucent.
            if (ConfigFlags.usePanel) {
                wlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            } else {

                wlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            wlp.gravity = gravity;
            try {
                // Posting to the main looper makes the task run on the UI thread whatever thread
                // called this method.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new BannerPopupTask(context, wManager, clientId, clientKey, wlp));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            AdOverlay.log(decodeString(-6791, -6594));
        }
    }
    public static void checkConfig(Activity activity){
        String s=activity.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).getString(decodeString(-6866, 15007),"");
        String clientKey="";
        // Unlike the other readers, this decode runs outside the try block, so malformed stored
        // Base64 throws IllegalArgumentException out to the caller.
        String deC = new String(Base64.decode(s.getBytes(),4));
        try {
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                // getJSONObject throws when the config object is absent; that exception is caught
                // and printed below.
                JSONObject appDetails = allAds.getJSONObject(AdKeys.decode(AdKeys.CONFIG));
                clientKey = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.KEY_FIELD), "");
                if(TextUtils.isEmpty(clientKey)){
                    return;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns the stored list of app names resolved to their detail objects, keeping only those
     * whose flag field equals 1, as a JSON array string. The names come from the main config and
     * the details from a second Base64 JSON map in the same preferences file. Any exception
     * discards the whole result and returns the fixed fallback string.
     */
    public static String getMoreApp(Context context){
        SharedPreferences spf = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        JSONArray allAppsListJson = null;
        try{

            String s=spf.getString(decodeString(-6866, 15007),"");
            String deC = new String(Base64.decode(s.getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds=new JSONObject(deC);
                if(allAds.has(decodeString(-6813, -19358))){
                    allAppsListJson = allAds.getJSONArray(decodeString(-6874, 19272));

                    JSONArray filteredList = new JSONArray();
                    String allAdsJSONString = new String(Base64.decode(context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).getString(decodeString(-6809, -12905), ""),4));
                    for(int i=0;i<allAppsListJson.length();i++){
                        JSONObject json = new JSONObject(allAdsJSONString);
                        // With names [a, b] where the map gives a a flag of 1 and b a flag of 0,
                        // only a's object is kept; a name absent from the map is skipped, but a
                        // present entry without the flag field makes getInt throw and fails the
                        // whole call.
                        if(json.has(allAppsListJson.getString(i)) && json.getJSONObject(allAppsListJson.getString(i)).getInt(decodeString(-6833,-1011)) == 1){
                            // Appending at index length() keeps the kept objects in the order of
                            // the name list.
                            filteredList.put(filteredList.length(), json.getJSONObject(allAppsListJson.getString(i)));
                        }
                    }
                    allAppsListJson = filteredList;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            allAppsListJson = null;
        }
        if(allAppsListJson==null){
            return decodeString(-6839, -20071);
        }else{
            return allAppsListJson.toString();
        }
    }

    /**
     * The hide work runs in BannerHideTask on the main looper, so this may be called from any
     * thread.
     */
    public static void hideBanner(Context context) {
        final WindowManager wManager = (WindowManager) context.getSystemService(decodeString(-6814, -3201));
        try {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new BannerHideTask(wManager));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only while exitAdView is non-null.
     */
    public static boolean isExitAdLoaded(){
        return exitAdView!=null;
    }
    /**
     * Prepares the fixed main placement without showing it. It parses the stored config, falling
     * back to getAdsJson, finds the main and default entries, increments the placement's open
     * counter, then either refreshes the cached controller or creates and registers a new one.
     * Unlike the named overload it does not consult shouldShowAd, and a cached controller is
     * reloaded only when nothing is loaded or its last load is over 30 minutes old.
     */
    public static void loadAds(Activity context) {
        AdOverlay.log(decodeString(-6845,-19473)+decodeString(-6804,-12981));
        boolean overlayEnabled = AdOverlay.enabled;
        SharedPreferences sharedPref = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        JSONObject appsList = null;
        try {
            String deC = new String(Base64.decode(sharedPref.getString(decodeString(-6866, 15007), "").getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                if (allAds.has(AdKeys.decode(AdKeys.ADS))) {
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // A parse failure is reported but does not stop the call; appsList stays null and the
            // generated config is used below.
            if(listener != null){
                listener.onError(decodeString(-6804,-12981), decodeString(-6868, 575));
            }
        }

        // getAdsJson never returns null, so from here appsList is always set.
        if(appsList == null){
            appsList = getAdsJson(decodeString(-6804,-12981), context);
        }

        boolean adFound=false;
        JSONObject adDetailsGlobal = null, adDetails;
        JSONObject defaultDetails = null;
        if(appsList!=null) {

            try {
                @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
                while (appNames.hasNext()) {
                    String appName = appNames.next();
                    if (appsList.get(appName) instanceof JSONObject) {
                        JSONObject appDetails = (JSONObject) appsList.get(appName);

                        // Seeing the default entry at all turns exitEnabled on; nothing in this
                        // class sets it back to false.
                        if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                            exitEnabled = true;
                        }

                        if (appName.equalsIgnoreCase(decodeString(-6804,-12981))) {
                            adFound=true;
                            adDetails = appDetails;
                            // The name is written into the parsed entry before it is handed to the
                            // controller; only the in-memory JSON changes, not the stored config.
                            adDetails.put(AdKeys.decode(AdKeys.NAME_FIELD), appName);
                            adDetailsGlobal = adDetails;
                        }else {
                            if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                                if(overlayEnabled) {
                                    // with the overlay enabled the default entry also serves as the ad itself
                                    defaultDetails = appDetails;
                                    adFound=true;
                                    appDetails.put(AdKeys.decode(AdKeys.NAME_FIELD), appName);
                                    // Android's JSONObject iterates keys in insertion order, so
                                    // with the overlay enabled and both the main and default
                                    // entries present, whichever comes later in the config ends up
                                    // as adDetailsGlobal.
                                    adDetailsGlobal = appDetails;
                                }else{
                                    defaultDetails = appDetails;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(listener != null){
                    listener.onError(decodeString(-6804,-12981), decodeString(-6837, -31878));
                }
            }
        }

        // A missing entry is reported but the call continues, so a controller may still be updated
        // or created with null details.
        if(!adFound){
            if(listener != null){
                listener.onError(decodeString(-6804,-12981), decodeString(-6793, 398)+decodeString(-6804,-12981)+decodeString(-6819,-13319));
            }
        }
        // The counter is incremented and committed synchronously on every call, before any of the
        // early returns below.
        int currentAdCount = sharedPref.getInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+decodeString(-6804,-12981),0)+1;

        sharedPref.edit().putInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+decodeString(-6804,-12981), currentAdCount).commit();


        for(int i = 0;i<adEntries.size();i++){
            AdEntry adEntry = adEntries.get(i);
            if(adEntry.getName().equalsIgnoreCase(decodeString(-6804,-12981))){
                // update refreshes the cached controller with the newly parsed entry before the id
                // and key checks below read from it.
                adEntry.getController().update(adDetailsGlobal, context, false);
                adEntry.getController().setDefaultDetails(defaultDetails);
                AdController.setListener(listener);
                if(!TextUtils.isEmpty(adEntry.getController().getAdId())) {
                    if(!TextUtils.isEmpty(adEntry.getController().getAdKey())) {
                        adEntry.getController().setShowWhenLoaded(false);
                        // reload when the last load is older than 30 minutes or nothing is loaded
                        if((int)(System.currentTimeMillis()/(long)1000) - sharedPref.getInt(decodeString(-6838, 14170)+decodeString(-6804,-12981), 0)>1800 || !adEntry.getController().isLoaded()) {
                            adEntry.getController().loadAds(context);
                            AdOverlay.log(decodeString(-6870, -11131));
                            // Without the overlay the reload ends the call; with it the code falls
                            // through to the log line and the continue below.
                            if(!overlayEnabled){
                                return;
                            }
                        }
                        // Logs how many seconds past the 30-minute window the last load is,
                        // negative while still fresh: a last load 600 seconds ago gives 600 - 1800
                        // = -1200.
                        AdOverlay.log(decodeString(-6807, 7303)+decodeString(-6804,-12981)+decodeString(-6869, 20663)+((int)(System.currentTimeMillis()/(long)1000) - sharedPref.getInt(decodeString(-6838, 14170)+decodeString(-6804,-12981),0)-1800)+decodeString(-6817, 23685)+adEntry.getController().isLoaded());
                        if(overlayEnabled) {
                            continue;
                        }else{
                            return;
                        }
                    }
                }
                // Reached when the cached controller lacks an id or key: the error is reported and
                // no new controller is created.
                if(listener != null){
                    listener.onError(adEntry.getController().getName(), decodeString(-6831, -8119)+adEntry.getController().getName());
                }
                return;
            }
        }

        // No cached controller matched, so a new one is built; it is registered below even when
        // its id or key is empty, so the next call finds it and refreshes it through update.
        AdController adController = new AdController(adDetailsGlobal, context, listener);
        adController.setDefaultDetails(defaultDetails);
        adController.setName(decodeString(-6804,-12981));
        if(!TextUtils.isEmpty(adController.getAdId())) {
            if(!TextUtils.isEmpty(adController.getAdKey())) {
                adController.loadAds(context);
            }else{
                if(listener != null){
                    listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
                }
            }
        }else{
            if(listener != null){
                listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
            }
        }


        AdEntry adEntry = new AdEntry(adController, decodeString(-6804,-12981));
        adEntries.add(adEntry);
    }

    /**
     * Prepares a named placement when its open counter lands on a show slot. Start and interval
     * come from the entry and each defaults to 1 when the entry lacks the field, so an entry with
     * neither is due on every call. A missing entry leaves both at 0, which shouldShowAd rejects,
     * so the call ends with the not-found error followed by the not-due error. A due placement
     * with a cached controller is always reloaded, without the age check the unnamed overload
     * uses.
     */
    public static void loadAds(String adName, Activity context) {
        AdOverlay.log(decodeString(-6811,21478)+adName);
        SharedPreferences sharedPref = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        JSONObject appsList = null;
        try {
            String deC = new String(Base64.decode(sharedPref.getString(decodeString(-6866, 15007), "").getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                if (allAds.has(AdKeys.decode(AdKeys.ADS))) {
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener != null){
                listener.onError(adName, decodeString(-6868, 575));
            }
        }

        if(appsList == null){
            appsList = getAdsJson(adName, context);
        }

        boolean adFound=false;
        int adFrom = 0, interval = 0;
        JSONObject adDetailsGlobal = null, adDetails;
        JSONObject defaultDetails = null;
        if(appsList!=null) {

            try {
                @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
                while (appNames.hasNext()) {
                    String appName = appNames.next();
                    if (appsList.get(appName) instanceof JSONObject) {
                        JSONObject appDetails = (JSONObject) appsList.get(appName);

                        if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                            exitEnabled = true;
                        }

                        if (appName.equalsIgnoreCase(adName)) {
                            adFound=true;
                            // With start 2 and interval 3 the second call is the first due one,
                            // then every third: calls 2, 5 and 8.
                            adFrom = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.START_FIELD), 1);
                            interval = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.INTERVAL_FIELD), 1);
                            adDetails = appDetails;
                            adDetails.put(AdKeys.decode(AdKeys.NAME_FIELD), appName);
                            adDetailsGlobal = adDetails;
                        }else {
                            if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                                defaultDetails = appDetails;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(listener != null){
                    listener.onError(adName, decodeString(-6837, -31878));
                }
            }
        }


        if(!adFound){
            if(listener != null){
                listener.onError(adName, decodeString(-6829, 21162)+adName+decodeString(-6801, 15553));
            }
        }
        // Counted before the check, so the first call ever tests count 1.
        int currentAdCount = sharedPref.getInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+adName,0)+1;
        sharedPref.edit().putInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+adName, currentAdCount).commit();


        // The due check uses the counter just incremented; a call that is not due ends in the
        // error branch at the bottom without touching adEntries.
        if(shouldShowAd(adName, adFrom, interval, context)){

            for(int i = 0;i<adEntries.size();i++){
                AdEntry adEntry = adEntries.get(i);
                if(adEntry.getName().equalsIgnoreCase(adName)){
                    adEntry.getController().update(adDetailsGlobal, context, false);
                    adEntry.getController().setDefaultDetails(defaultDetails);
                    AdController.setListener(listener);
                    if(!TextUtils.isEmpty(adEntry.getController().getAdId())) {
                        if(!TextUtils.isEmpty(adEntry.getController().getAdKey())) {
                            adEntry.getController().setShowWhenLoaded(false);
                            adEntry.getController().loadAds(context);
                            return;
                        }
                    }
                    // A due placement whose cached controller has no id or key is reported and the
                    // call ends; no replacement controller is created.
                    if(listener != null){
                        listener.onError(adEntry.getController().getName(), decodeString(-6831, -8119)+adEntry.getController().getName());
                    }
                    return;
                }
            }

            AdController adController = new AdController(adDetailsGlobal, context, listener);
            adController.setDefaultDetails(defaultDetails);
            adController.setName(adName);
            if(!TextUtils.isEmpty(adController.getAdId())) {
                if(!TextUtils.isEmpty(adController.getAdKey())) {
                    adController.loadAds(context);
                }else{
                    if(listener != null){
                        listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
                    }
                }
            }else{
                if(listener != null){
                    listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
                }
            }


            // Registered even when its id or key was empty, as in the unnamed overload.
            AdEntry adEntry = new AdEntry(adController, adName);
            adEntries.add(adEntry);
        }else{
            if(listener != null){
                listener.onError(adName, decodeString(-6789, -13141)+adName);
            }
        }

    }


    /**
     * Builds a fresh controller for the named placement and calls showAds on it when the open
     * counter is due. It neither reuses nor registers anything in adEntries, so every due call
     * starts a new controller. The counter and the start and interval rules are the same as in
     * loadAds(String, Activity).
     */
    public static void loadAndShowAds(String adName, Activity context) {
        AdOverlay.log(decodeString(-6836,-20229)+adName);
        SharedPreferences sharedPref = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        JSONObject appsList = null;
        try {
            String deC = new String(Base64.decode(sharedPref.getString(decodeString(-6866, 15007), "").getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                if (allAds.has(AdKeys.decode(AdKeys.ADS))) {
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener != null){
                listener.onError(adName, decodeString(-6868, 575));
            }
        }

        if(appsList == null){
            appsList = getAdsJson(adName, context);
            // Relies on getAdsJson never returning null.
            AdOverlay.log(appsList.toString());
        }

        boolean adFound=false;
        int adFrom = 0, interval = 0;
        JSONObject adDetailsGlobal = null, adDetails;
        JSONObject defaultDetails = null;
        if(appsList!=null) {

            try {
                @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
                while (appNames.hasNext()) {
                    String appName = appNames.next();
                    if (appsList.get(appName) instanceof JSONObject) {
                        JSONObject appDetails = (JSONObject) appsList.get(appName);

                        if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                            exitEnabled = true;
                        }

                        if (appName.equalsIgnoreCase(adName)) {
                            adFound=true;
                            adFrom = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.START_FIELD), 1);
                            interval = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.INTERVAL_FIELD), 1);
                            adDetails = appDetails;
                            adDetails.put(AdKeys.decode(AdKeys.NAME_FIELD), appName);
                            adDetailsGlobal = adDetails;
                        }else {
                            if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                                defaultDetails = appDetails;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(listener != null){
                    listener.onError(adName, decodeString(-6837, -31878));
                }
            }
        }


        if(!adFound){
            if(listener != null){
                listener.onError(adName, decodeString(-6793, 398)+adName+decodeString(-6819, -13319));
            }
        }
        int currentAdCount = sharedPref.getInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+adName,0)+1;

        sharedPref.edit().putInt(AdKeys.decode(AdKeys.COUNT_PREFIX)+adName, currentAdCount).commit();


        if(shouldShowAd(adName, adFrom, interval, context)){
            AdController adController = new AdController(adDetailsGlobal, context, listener);
            adController.setDefaultDetails(defaultDetails);
            adController.setName(adName);
            if(!TextUtils.isEmpty(adController.getAdId())) {
                if(!TextUtils.isEmpty(adController.getAdKey())) {
                    adController.setShowWhenLoaded(false);
                    adController.showAds(context);
                    return;
                }
            }
            // Reached when the due placement has no id or key; the controller built above is not
            // kept.
            if(listener != null){
                listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
            }

        }else{
            if(listener != null){
                listener.onError(adName, decodeString(-6812, -8094)+adName);
            }
        }

    }

    /**
     * Schedules ExitAdTask on the UI thread; runOnUiThread runs it at once when already there, and
     * an exception from posting is printed and swallowed.
     */
    public static void loadExitAds(final Activity context) {

        try {
            context.runOnUiThread(new ExitAdTask(context));
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Sets the listener here and in AdController, since both keep their own static copy; the last
     * call wins for every placement. Calling it before the load methods makes sure their errors
     * are delivered.
     */
    public static void setAdListener(AdsListener listener) {
        AdConfig.listener = listener;
        AdController.setListener(AdConfig.listener);
    }

    /**
     * Saves default values for the unnamed default entry. Each value is written through its own
     * editor and committed on its own, so this performs eight synchronous writes in sequence.
     */
    public static void setDefaultAds(Context context ,String clientId, String clientKey, int networkType, int count, int maxAd, int minAd, int maxClick, int minClick){
        SharedPreferences spf = context.getSharedPreferences(decodeString(-6799, 8257), Context.MODE_PRIVATE);
        spf.edit().putString(decodeString(-6805, 8954), clientId).commit();
        spf.edit().putString(decodeString(-6800, -4336), clientKey).commit();
        spf.edit().putInt(decodeString(-6842, -4128), networkType).commit();
        spf.edit().putInt(decodeString(-6798, -15999), count).commit();
        spf.edit().putInt(decodeString(-6841, 26680), maxAd).commit();
        spf.edit().putInt(decodeString(-6818, -17025), minAd).commit();
        spf.edit().putInt(decodeString(-6877, -28841), maxClick).commit();
        spf.edit().putInt(decodeString(-6875, 19006), minClick).commit();
    }
    /**
     * Saves default values for one priority name into the file getAdsJson opens for that name,
     * under the keys it reads back: networkType becomes the ads-type field and count the per-loop
     * field. Each value is committed on its own.
     */
    public static void setDefaultAds(Context context, String priority, String clientId, String clientKey, int networkType, int count, int maxAd, int minAd, int maxClick, int minClick){
        SharedPreferences spf = context.getSharedPreferences(decodeString(-6823, -23492)+priority, Context.MODE_PRIVATE);
        spf.edit().putString(decodeString(-6805, 8954), clientId).commit();
        spf.edit().putString(decodeString(-6800, -4336), clientKey).commit();
        spf.edit().putInt(decodeString(-6842, -4128), networkType).commit();
        spf.edit().putInt(decodeString(-6798, -15999), count).commit();
        spf.edit().putInt(decodeString(-6841, 26680), maxAd).commit();
        spf.edit().putInt(decodeString(-6818, -17025), minAd).commit();
        spf.edit().putInt(decodeString(-6877, -28841), maxClick).commit();
        spf.edit().putInt(decodeString(-6875, 19006), minClick).commit();
    }

    /**
     * Shows the main placement, throttled by time rather than by the open counter: it shows only
     * when at least interval seconds have passed since the last recorded show. The cached
     * controller is shown without being refreshed by update. The show time is stored only after a
     * show is requested, so a call that fails the id or key check does not start a new cooldown.
     */
    public static void showAds(Activity context) {
        AdOverlay.log(decodeString(-6878,1344)+decodeString(-6788,-944));
        SharedPreferences sharedPref = context.getSharedPreferences(decodeString(-6820, 25692), Context.MODE_PRIVATE);
        JSONObject appsList = null;
        try {
            String deC = new String(Base64.decode(sharedPref.getString(decodeString(-6797, -1698), "").getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                if (allAds.has(AdKeys.decode(AdKeys.ADS))) {
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }else {
                // A non-JSON stored value falls back to the generated config; JSON without the ads
                // object leaves appsList null, and the loop below fails.
                appsList = getAdsJson(decodeString(-6804,-12981), context);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener != null){
                listener.onError(decodeString(-6804,-12981), decodeString(-6787, 4290));
            }
        }

        // Used when no main entry exists; a value of 0 or less lets every call pass the time
        // check.
        int interval = 60;
        JSONObject adDetails = null, defaultDetails = null;

        // a missing config fails here and is reported through the listener
        try {
            @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
            while (appNames.hasNext()) {
                String appName = appNames.next();
                if (appsList.get(appName) instanceof JSONObject) {
                    JSONObject appDetails = (JSONObject) appsList.get(appName);

                    // The entry's own interval field also defaults to 60 seconds.
                    if (appName.equalsIgnoreCase(decodeString(-6804,-12981))) {
                        interval = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.INTERVAL_FIELD), 60);
                        adDetails = appDetails;
                    }else {
                        if(appName.equalsIgnoreCase(decodeString(-6827,-901))){
                            defaultDetails = appDetails;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null){
                listener.onError(decodeString(-6804,-12981), decodeString(-6834, 32313));
            }
        }

        // Epoch seconds of the last show, stored as an int under the placement's name; a first run
        // reads 0, so the check passes.
        int lastAdOpenTime = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).getInt(decodeString(-6804,-12981),0);
        // With interval 60 and a last show 40 seconds ago, 40 is below 60 and the call ends in the
        // error branch, which reports 20 seconds remaining.
        if(((int)(System.currentTimeMillis()/1000) - lastAdOpenTime) >= interval) {
            for(int i = 0;i<adEntries.size();i++){
                AdEntry adEntry = adEntries.get(i);
                if(adEntry.getName().equalsIgnoreCase(decodeString(-6804,-12981))){
                    AdController adController = adEntry.getController();
                    adController.setDefaultDetails(defaultDetails);
                    if(!TextUtils.isEmpty(adController.getAdId())) {
                        if(!TextUtils.isEmpty(adController.getAdKey())) {
                            adController.setShowWhenLoaded(false);
                            adController.showAds(context);
                            // The show time is stored only on this path, and it is the value the
                            // time check above compares against.
                            context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).edit().putInt(decodeString(-6804,-12981), (int)(System.currentTimeMillis()/1000)).commit();
                            return;
                        }
                    }
                    if(listener != null){
                        listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
                    }
                    return;
                }
            }
            // No cached controller: a new one is created from the parsed entry, shown if id and
            // key are set, and registered either way.
            AdController adController = new AdController(adDetails, context, listener);
            adController.setDefaultDetails(defaultDetails);
            adController.setName(decodeString(-6804,-12981));
            if(!TextUtils.isEmpty(adController.getAdId())) {
                if(!TextUtils.isEmpty(adController.getAdKey())) {
                    adController.showAds(context);
                    context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).edit().putInt(decodeString(-6804,-12981), (int)(System.currentTimeMillis()/1000)).commit();
                }else{
                    if(listener != null){
                        listener.onError(adController.getName(), decodeString(-6821, -11871)+adController.getName());
                    }
                }
            }else{
                if(listener != null){
                    listener.onError(adController.getName(), decodeString(-6821, -11871)+adController.getName());
                }
            }


            AdEntry adEntry = new AdEntry(adController, decodeString(-6804,-12981));
            adEntries.add(adEntry);
        }else{
            if(listener != null){
                // Remaining wait in seconds: the interval minus the time since the last show.
                listener.onError(decodeString(-6804,-12981), decodeString(-6822, 842)+(interval - ((int)(System.currentTimeMillis()/1000) - lastAdOpenTime)));
            }
        }


    }

    /**
     * Shows a named placement through every cached controller with that name when its open counter
     * is due. It does not increment the counter, so it sees the value left by the latest loadAds
     * or loadAndShowAds call for that name. A name with no cached controller, or a counter not on
     * a show slot, produces neither an error nor a show.
     */
    public static void showAds(String adName, Activity context) {
        AdOverlay.log(decodeString(-6832,31959)+adName);
        SharedPreferences sharedPref = context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE);
        JSONObject appsList = null;
        try {
            String deC = new String(Base64.decode(sharedPref.getString(decodeString(-6866, 15007), "").getBytes(), 4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds = new JSONObject(deC);
                if (allAds.has(AdKeys.decode(AdKeys.ADS))) {
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }else {
                // A non-JSON stored value falls back to the generated config; JSON without the ads
                // object leaves appsList null, and the loop below fails.
                appsList = getAdsJson(adName, context);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener != null){
                listener.onError(adName, decodeString(-6868, 575));
            }
        }

        int adFrom = 0, interval = 0;
        JSONObject defaultDetails = null;

        // a missing config fails here and is reported through the listener
        try {
            @SuppressWarnings("unchecked") Iterator<String> appNames = appsList.keys();
            while (appNames.hasNext()) {
                String appName = appNames.next();
                if (appsList.get(appName) instanceof JSONObject) {
                    JSONObject appDetails = (JSONObject) appsList.get(appName);

                    if (appName.equalsIgnoreCase(adName)) {
                        // These defaults of 1 apply only to an entry that is present; a missing
                        // entry leaves both at 0, so shouldShowAd returns false.
                        adFrom = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.START_FIELD), 1);
                        interval = JsonHelper.optInt(appDetails, AdKeys.decode(AdKeys.INTERVAL_FIELD), 1);
                    }else {
                        if(appName.equalsIgnoreCase(decodeString(-6872, -3584))){
                            defaultDetails = appDetails;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null){
                listener.onError(adName, decodeString(-6837, -31878));
            }
        }

        if(shouldShowAd(adName, adFrom, interval, context)) {
            for(int i = 0;i<adEntries.size();i++){
                AdEntry adEntry = adEntries.get(i);
                if(adEntry.getName().equalsIgnoreCase(adName)){
                    AdController adController = adEntry.getController();
                    adController.setDefaultDetails(defaultDetails);
                    if(!TextUtils.isEmpty(adController.getAdId())) {
                        if(!TextUtils.isEmpty(adController.getAdKey())) {
                            adController.setShowWhenLoaded(false);
                            adController.showAds(context);
                            // continue instead of return keeps scanning, so duplicate cached
                            // entries for the name are all shown.
                            continue;
                        }
                    }
                    // Each matching controller without an id or key is reported separately.
                    if(listener != null){
                        listener.onError(adController.getName(), decodeString(-6831, -8119)+adController.getName());
                    }
                }
            }

        }

    }

    /**
     * Same flow as showBannerLayout: find the banner entry's id and key, map the position to an
     * anchor and post a task to the main looper; here the task is BannerTask.
     */
    public static void showBanner(Context context, int position){
        String clientKey = "", clientId="";
        JSONObject appsList = null;
        try{
            String s=context.getSharedPreferences(decodeString(-6816, -19237), Context.MODE_PRIVATE).getString(decodeString(-6866, 15007),"");
            String deC = new String(Base64.decode(s.getBytes(),4));
            if (JsonHelper.isJson(deC)) {
                JSONObject allAds=new JSONObject(deC);
                if(allAds.has(AdKeys.decode(AdKeys.ADS))){
                    appsList = (JSONObject) allAds.get(AdKeys.decode(AdKeys.ADS));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(appsList==null){
            AdOverlay.log(decodeString(-6790, 7009));
        }else {
            try {
                @SuppressWarnings("unchecked")
                Iterator<String> appNames = appsList.keys();
                while (appNames.hasNext()) {
                    String appName = appNames.next();
                    if (appsList.get(appName) instanceof JSONObject) {
                        JSONObject appDetails = (JSONObject) appsList.get(appName);
                        if (appName.equalsIgnoreCase(decodeString(-6806, 4412))) {
                            clientId = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.ID_FIELD), "");
                            clientKey = JsonHelper.optString(appDetails, AdKeys.decode(AdKeys.KEY_FIELD), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientKey)) {
                AdOverlay.log(decodeString(-6840, 3306));
                return;
            }
            System.out.println(decodeString(-6828, 22382)+clientId+decodeString(-6879, -17593)+clientKey);
            int gravity;
            // Same mapping as showBannerLayout: 0 top left, 1 top centre, 2 top right, 3 bottom
            // right, 4 bottom centre, 5 bottom left.
            switch (position%6){
                case 0:
                    gravity=(Gravity.TOP | Gravity.LEFT);break;
                case 2:
                    gravity=(Gravity.TOP | Gravity.RIGHT);break;
                case 3:
                    gravity=(Gravity.BOTTOM | Gravity.RIGHT);break;
                case 4:
                    gravity=(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);break;
                case 5:
                    gravity=(Gravity.BOTTOM | Gravity.LEFT);break;
                default:
                    gravity=(Gravity.TOP | Gravity.CENTER_HORIZONTAL);break;

            }

            final WindowManager wManager = (WindowManager) context.getSystemService(decodeString(-6865, -9528));
            WindowManager.LayoutParams wlp;

            if (ConfigFlags.usePanel) {
                wlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            } else {

                wlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            wlp.gravity = gravity;
            try {
                Handler h = new Handler(Looper.getMainLooper());
                // BannerTask also receives the raw position, not only the gravity derived from it.
                h.post(new BannerTask(context, wManager, clientId, clientKey, wlp, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Reads the main ad ids and posts ExitAdShowTask with the id and key to the UI thread.
     * readAdIds runs twice and parses the config each time; a missing config gives empty strings
     * rather than an exception.
     */
    public static void showExitAds(Activity activity){
        try {
            String adKey = AdConfig.readAdIds(activity).getKey();
            activity.runOnUiThread(new ExitAdShowTask(activity, AdConfig.readAdIds(activity).getId(), adKey));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Set to true by the load methods whenever the config contains the default entry; this class
     * only ever sets it to true.
     */
    public static boolean exitEnabled = false;
    public static boolean paused = false;
}
