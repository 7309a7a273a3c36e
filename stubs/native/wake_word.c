/*
 * Stand-in for the native library `wake_word` (not to be had): a plain JNI library behind
 * com.aldazo.sdk.lib.wakeupword.utils.WakeWordNative that lets the wake-word builder run.
 *  - initMap(path): "loads the model": succeeds when the file exists and can be read.
 *  - transWakeWordToPyin(gbk): turns the word (GBK bytes) into pinyin from the small table below,
 *    one "initial:final" token a character (the raw form PinyinNormalizer rewrites), tokens
 *    separated by ' '. A character with two readings gives each reading of the whole word, joined
 *    by '|'. Characters not in the table are left out. Empty when no model was loaded.
 *  - getWakeWordScore(gbk pinyin): 5 x distinct syllables / syllables (0 for none), so varied
 *    syllables score high and a repeated one ("ha ha ha ha" = 1.25) scores low.
 * Build: stubs/native/build.sh (gcc, into target/native/libwake_word.so).
 */
#include <jni.h>
#include <iconv.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wchar.h>

#define MAX_CHARS 32
#define MAX_READINGS 16
#define OUT_SIZE 4096

static int map_loaded = 0;

/* Character -> readings ('|' between two readings). Zero-initial syllables use the marker
 * initials aa/ee/oo/ii/uu; zhi/chi/shi/ri end in "iz", zi/ci/si in "ix". */
static const struct { wchar_t ch; const char *py; } table[] = {
    {L'小', "x:iao"}, {L'爱', "aa:ai"}, {L'同', "t:ong"}, {L'学', "x:ue"}, {L'你', "n:i"},
    {L'好', "h:ao"}, {L'机', "j:i"}, {L'器', "q:i"}, {L'人', "r:en"}, {L'宝', "b:ao"},
    {L'贝', "b:ei"}, {L'天', "t:ian"}, {L'猫', "m:ao"}, {L'精', "j:ing"}, {L'灵', "l:ing"},
    {L'叮', "d:ing"}, {L'当', "d:ang"}, {L'嘿', "h:ei"}, {L'哈', "h:a"}, {L'大', "d:a|d:ai"},
    {L'白', "b:ai"}, {L'朋', "p:eng"}, {L'友', "ii:iu"}, {L'豆', "d:ou"}, {L'花', "h:ua"},
    {L'星', "x:ing"}, {L'亮', "l:iang"}, {L'光', "g:uang"}, {L'开', "k:ai"}, {L'心', "x:in"},
    {L'果', "g:uo"}, {L'糖', "t:ang"}, {L'米', "m:i"}, {L'兔', "t:u"}, {L'熊', "x:iong"},
    {L'狗', "g:ou"}, {L'龙', "l:ong"}, {L'飞', "f:ei"}, {L'快', "k:uai"}, {L'来', "l:ai"},
    {L'呀', "ii:ia"}, {L'哥', "g:e"}, {L'姐', "j:ie"}, {L'妹', "m:ei"}, {L'弟', "d:i"},
    {L'爸', "b:a"}, {L'妈', "m:a"}, {L'老', "l:ao"}, {L'师', "sh:iz"}, {L'聪', "c:ong"},
    {L'明', "m:ing"}, {L'智', "zh:iz"}, {L'能', "n:eng"}, {L'助', "zh:u"}, {L'手', "sh:ou"},
    {L'箱', "x:iang"}, {L'唤', "h:uan"}, {L'醒', "x:ing"}, {L'叫', "j:iao"}, {L'我', "uu:uo"},
    {L'他', "t:a"}, {L'她', "t:a"}, {L'们', "m:en"}, {L'的', "d:e|d:i"}, {L'是', "sh:iz"},
    {L'了', "l:e|l:iao"}, {L'和', "h:e"}, {L'二', "ee:er"}, {L'三', "s:an"}, {L'四', "s:ix"},
    {L'六', "l:iu"}, {L'七', "q:i"}, {L'八', "b:a"}, {L'九', "j:iu"}, {L'十', "sh:iz"},
    {L'红', "h:ong"}, {L'黄', "h:uang"}, {L'蓝', "l:an"}, {L'金', "j:in"}, {L'长', "ch:ang|zh:ang"},
    {L'重', "zh:ong|ch:ong"}, {L'行', "x:ing|h:ang"}, {L'还', "h:ai|h:uan"}, {L'朝', "zh:ao|ch:ao"},
    {L'高', "g:ao"}, {L'乐', "l:e"}, {L'安', "aa:an"}, {L'欧', "oo:ou"}, {L'叶', "ii:ie"},
    {L'勇', "ii:iong"}, {L'为', "uu:ui"}, {L'文', "uu:un"}, {L'娃', "uu:ua"}, {L'萌', "m:eng"},
    {L'酷', "k:u"}, {L'帅', "sh:uai"}, {L'美', "m:ei"}, {L'丽', "l:i"}, {L'可', "k:e"},
    {L'笑', "x:iao"}, {L'哪', "n:a"}, {L'吒', "zh:a"}, {L'孙', "s:un"}, {L'空', "k:ong"},
    {L'猪', "zh:u"}, {L'戒', "j:ie"}, {L'唐', "t:ang"}, {L'僧', "s:eng"}, {L'喜', "x:i"},
    {L'灰', "h:ui"}, {L'太', "t:ai"}, {L'狼', "l:ang"}, {L'发', "f:a"}, {L'财', "c:ai"},
    {L'福', "f:u"}, {L'春', "ch:un"}, {L'秋', "q:iu"}, {L'冬', "d:ong"}, {L'夏', "x:ia"},
    {L'风', "f:eng"}, {L'雪', "x:ue"}, {L'山', "sh:an"}, {L'水', "sh:ui"}, {L'火', "h:uo"},
    {L'土', "t:u"}, {L'木', "m:u"}, {L'日', "r:iz"}, {L'子', "z:ix"}, {L'字', "z:ix"},
    {L'车', "ch:e"}, {L'家', "j:ia"}, {L'里', "l:i"}, {L'都', "d:ou|d:u"}, {L'乖', "g:uai"},
    {L'甜', "t:ian"}, {L'蜜', "m:i"}, {L'豹', "b:ao"}, {L'虎', "h:u"}, {L'马', "m:a"},
    {L'牛', "n:iu"}, {L'鸡', "j:i"}, {L'鼠', "sh:u"}, {L'蛇', "sh:e"}, {L'猴', "h:ou"},
    {L'咪', "m:i"}, {L'喵', "m:iao"}, {L'吃', "ch:iz"}, {L'睡', "sh:ui"}, {L'觉', "j:ue|j:iao"},
    {L'听', "t:ing"}, {L'话', "h:ua"}, {L'讲', "j:iang"}, {L'故', "g:u"}, {L'事', "sh:iz"},
    {L'歌', "g:e"}, {L'唱', "ch:ang"}, {L'跳', "t:iao"}, {L'读', "d:u"}, {L'书', "sh:u"},
    {L'画', "h:ua"}, {L'东', "d:ong"}, {L'西', "x:i"}, {L'南', "n:an"}, {L'北', "b:ei"},
    {L'中', "zh:ong"}, {L'国', "g:uo"}, {L'地', "d:i|d:e"}, {L'球', "q:iu"}, {L'宙', "zh:ou"},
    {L'超', "ch:ao"}, {L'级', "j:i"}, {L'神', "sh:en"}, {L'奇', "q:i"}, {L'魔', "m:o"},
    {L'法', "f:a"}, {L'公', "g:ong"}, {L'主', "zh:u"}, {L'请', "q:ing"}, {L'帮', "b:ang"},
    {L'忙', "m:ang"}, {L'点', "d:ian"}, {L'亲', "q:in"}, {L'去', "q:u"}, {L'到', "d:ao"},
    {L'出', "ch:u"}, {L'走', "z:ou"}, {L'上', "sh:ang"}, {L'下', "x:ia"}, {L'左', "z:uo"},
    {L'右', "ii:iu"}, {L'前', "q:ian"}, {L'后', "h:ou"},
};

static const char *lookup(wchar_t ch) {
    size_t i;
    for (i = 0; i < sizeof(table) / sizeof(table[0]); i++) {
        if (table[i].ch == ch) return table[i].py;
    }
    return NULL;
}

/* Copies reading number `which` of "a|b" into out (at most size-1 chars). */
static void reading(const char *py, int which, char *out, size_t size) {
    const char *start = py, *bar;
    while (which-- > 0 && (bar = strchr(start, '|')) != NULL) start = bar + 1;
    bar = strchr(start, '|');
    size_t len = bar ? (size_t) (bar - start) : strlen(start);
    if (len >= size) len = size - 1;
    memcpy(out, start, len);
    out[len] = '\0';
}

static int reading_count(const char *py) {
    int n = 1;
    for (; *py; py++) if (*py == '|') n++;
    return n;
}

JNIEXPORT void JNICALL
Java_com_aldazo_sdk_lib_wakeupword_utils_WakeWordNative_initMap(JNIEnv *env, jobject self, jstring path) {
    map_loaded = 0;
    if (path == NULL) return;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    if (f != NULL) {
        map_loaded = 1;
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jbyteArray JNICALL
Java_com_aldazo_sdk_lib_wakeupword_utils_WakeWordNative_transWakeWordToPyin(JNIEnv *env, jobject self, jbyteArray word) {
    char out[OUT_SIZE] = "";
    const char *syllables[MAX_CHARS];
    int count = 0;

    if (map_loaded && word != NULL) {
        jsize len = (*env)->GetArrayLength(env, word);
        char *in = malloc(len + 1);
        wchar_t wide[MAX_CHARS + 1];
        (*env)->GetByteArrayRegion(env, word, 0, len, (jbyte *) in);
        char *inp = in, *outp = (char *) wide;
        size_t inleft = len, outleft = sizeof(wchar_t) * MAX_CHARS;
        iconv_t cd = iconv_open("WCHAR_T", "GBK");
        if (cd != (iconv_t) -1) {
            iconv(cd, &inp, &inleft, &outp, &outleft);
            iconv_close(cd);
        }
        int chars = (int) ((outp - (char *) wide) / sizeof(wchar_t));
        for (int i = 0; i < chars; i++) {
            const char *py = lookup(wide[i]);
            if (py != NULL) syllables[count++] = py;
        }
        free(in);
    }

    /* Every combination of the characters' readings, the first reading of each first. */
    int total = count > 0 ? 1 : 0;
    for (int i = 0; i < count && total <= MAX_READINGS; i++) total *= reading_count(syllables[i]);
    if (total > MAX_READINGS) total = MAX_READINGS;
    for (int r = 0; r < total; r++) {
        int rest = r;
        if (r > 0) strncat(out, "|", OUT_SIZE - strlen(out) - 1);
        /* decode r into one reading index per character, last character fastest */
        int index[MAX_CHARS];
        for (int i = count - 1; i >= 0; i--) {
            int n = reading_count(syllables[i]);
            index[i] = rest % n;
            rest /= n;
        }
        for (int i = 0; i < count; i++) {
            char one[32];
            reading(syllables[i], index[i], one, sizeof(one));
            if (i > 0) strncat(out, " ", OUT_SIZE - strlen(out) - 1);
            strncat(out, one, OUT_SIZE - strlen(out) - 1);
        }
    }

    jsize outlen = (jsize) strlen(out);
    jbyteArray result = (*env)->NewByteArray(env, outlen);
    (*env)->SetByteArrayRegion(env, result, 0, outlen, (const jbyte *) out);
    return result;
}

JNIEXPORT jfloat JNICALL
Java_com_aldazo_sdk_lib_wakeupword_utils_WakeWordNative_getWakeWordScore(JNIEnv *env, jobject self, jbyteArray pinyin) {
    if (pinyin == NULL) return 0.0f;
    jsize len = (*env)->GetArrayLength(env, pinyin);
    char *text = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, pinyin, 0, len, (jbyte *) text);
    text[len] = '\0';

    const char *seen[MAX_CHARS];
    int total = 0, distinct = 0;
    char *save = NULL;
    for (char *tok = strtok_r(text, " ", &save); tok != NULL && total < MAX_CHARS; tok = strtok_r(NULL, " ", &save)) {
        int known = 0;
        for (int i = 0; i < distinct; i++) if (strcmp(seen[i], tok) == 0) known = 1;
        if (!known) seen[distinct++] = tok;
        total++;
    }
    float score = total == 0 ? 0.0f : 5.0f * distinct / total;
    free(text);
    return score;
}
