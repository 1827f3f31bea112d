/*
 * Holds a single process-wide CarplayEnv in a volatile static field; initEnv stores it,
 * getCarplayEnv returns it, null until set.
 */
package com.ss.android.ugc.aweme.carplay;

import com.ss.android.ugc.aweme.carplay.env.CarplayEnv;

public class CarplayController {
    private static volatile CarplayEnv sCarplayEnv;

    public static void initEnv(CarplayEnv carplayEnv){
        sCarplayEnv = carplayEnv;
    }

    public static CarplayEnv getCarplayEnv(){
        return sCarplayEnv;
    }
}
