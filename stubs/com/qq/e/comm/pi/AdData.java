// Stand-in for the Tencent GDT ad SDK's AdData.
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();

    String getECPMLevel();
}
