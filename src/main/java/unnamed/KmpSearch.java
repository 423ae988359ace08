/*
 * Finds the first occurrence of a byte pattern in a buffer: prefixFunction computes fallback
 * lengths once, so indexOfPattern scans the text without moving back.
 */
package unnamed;

/**
 *  Реализация быстрого поиска вхождения образца в тексте по алгоритму Кнута-Морриса-Пратта
 */
final class KmpSearch {

    /**
     *  Функция получения массива префикс-функций
     * @param pattern буффер образца
     * @return массив префикс-функций
     */
    private static int[] prefixFunction(byte[] pattern){
        int n = pattern.length;
        int[] array = new int[n];

        int k = 0;
        for (int i = 1; i < n; i++) {

            // k is the current matched prefix length, and a mismatch falls back to shorter
            // borders; pattern 1 2 1 gives 0 0 1.
            while (k > 0 && pattern[k] != pattern[i])
                k = array[k - 1];

            if (pattern[k] == pattern[i])
                ++k;

            array[i] = k;
        }

        return array;
    }

    /**
     * Функция получения индекса вхождения образца в полученном тексте
     * @param b буффер текста
     * @param bw буффер образца
     * @return индекс вхождения образца в текст
     */
    public static synchronized int indexOfPattern(byte[] b, byte[] bw) {
        byte[] w = bw;
        byte[] t = b;
        // The pattern must be non-empty, because w[0] is read on the first step.
        int[] pref = prefixFunction(w);

        int q = 0;
        for (int i = 0; i < t.length; ++i) {
            while (q > 0 && w[q] != t[i])
                q = pref[q-1];

            if (w[q] == t[i])
                ++q;

            if (q == w.length)
                return i - w.length + 1;
        }

        return -1;
    }
}
