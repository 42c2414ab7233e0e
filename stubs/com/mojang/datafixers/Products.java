/* Stand-in for DataFixerUpper's Products: the grouped record fields awaiting apply(instance, constructor). */
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public interface Products {
    private static <F extends K1> List<App<F, ?>> plus(List<App<F, ?>> apps, App<F, ?> next) {
        List<App<F, ?>> all = new ArrayList<>(apps);
        all.add(next);
        return all;
    }

    final class P1<F extends K1, T1> {
        private final List<App<F, ?>> apps;

        public P1(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(plus(apps, t2));
        }

        /**
         * The instance argument is ignored here and in every other apply of this file, unlike
         * DataFixerUpper, which builds the result through the instance's ap methods.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0]));
        }
    }

    final class P2<F extends K1, T1, T2> {
        private final List<App<F, ?>> apps;

        public P2(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T3> P3<F, T1, T2, T3> and(App<F, T3> t3) {
            return new P3<>(plus(apps, t3));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1]));
        }
    }

    final class P3<F extends K1, T1, T2, T3> {
        private final List<App<F, ?>> apps;

        public P3(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T4> P4<F, T1, T2, T3, T4> and(App<F, T4> t4) {
            return new P4<>(plus(apps, t4));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }

    final class P4<F extends K1, T1, T2, T3, T4> {
        private final List<App<F, ?>> apps;

        public P4(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T5> P5<F, T1, T2, T3, T4, T5> and(App<F, T5> t5) {
            return new P5<>(plus(apps, t5));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function4<T1, T2, T3, T4, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    final class P5<F extends K1, T1, T2, T3, T4, T5> {
        private final List<App<F, ?>> apps;

        public P5(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T6> P6<F, T1, T2, T3, T4, T5, T6> and(App<F, T6> t6) {
            return new P6<>(plus(apps, t6));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }

    final class P6<F extends K1, T1, T2, T3, T4, T5, T6> {
        private final List<App<F, ?>> apps;

        public P6(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T7> P7<F, T1, T2, T3, T4, T5, T6, T7> and(App<F, T7> t7) {
            return new P7<>(plus(apps, t7));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }

    final class P7<F extends K1, T1, T2, T3, T4, T5, T6, T7> {
        private final List<App<F, ?>> apps;

        public P7(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T8> P8<F, T1, T2, T3, T4, T5, T6, T7, T8> and(App<F, T8> t8) {
            return new P8<>(plus(apps, t8));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }
    }

    final class P8<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final List<App<F, ?>> apps;

        public P8(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T9> P9<F, T1, T2, T3, T4, T5, T6, T7, T8, T9> and(App<F, T9> t9) {
            return new P9<>(plus(apps, t9));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }

    final class P9<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9> {
        private final List<App<F, ?>> apps;

        public P9(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T10> P10<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> and(App<F, T10> t10) {
            return new P10<>(plus(apps, t10));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8]));
        }
    }

    final class P10<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> {
        private final List<App<F, ?>> apps;

        public P10(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T11> P11<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> and(App<F, T11> t11) {
            return new P11<>(plus(apps, t11));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]));
        }
    }

    final class P11<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> {
        private final List<App<F, ?>> apps;

        public P11(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T12> P12<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> and(App<F, T12> t12) {
            return new P12<>(plus(apps, t12));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10]));
        }
    }

    final class P12<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> {
        private final List<App<F, ?>> apps;

        public P12(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T13> P13<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> and(App<F, T13> t13) {
            return new P13<>(plus(apps, t13));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11]));
        }
    }

    final class P13<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> {
        private final List<App<F, ?>> apps;

        public P13(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        public <T14> P14<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14> and(App<F, T14> t14) {
            return new P14<>(plus(apps, t14));
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12]));
        }
    }

    final class P14<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14> {
        private final List<App<F, ?>> apps;

        public P14(List<App<F, ?>> apps) {
            this.apps = apps;
        }

        /**
         * P14 has no and, so a group stops at 14 fields, unlike DataFixerUpper, whose products go
         * up to 16.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function14<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine((List) apps, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12], (T14) a[13]));
        }
    }
}
