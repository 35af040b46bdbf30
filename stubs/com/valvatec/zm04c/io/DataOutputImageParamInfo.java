// Stand-in for the maker's SDK class com.valvatec.zm04c.io.DataOutputImageParamInfo: the ZX05A camera's image-tuning settings (dimming, enhancement, gamma, sharpening).
package com.valvatec.zm04c.io;

public class DataOutputImageParamInfo {
    public int n_drt_type;
    public int n_discard_ratio;
    public int n_linear_brightness;
    public int n_linear_contrast;
    public int n_linear_restrain_rangethre;
    public int n_heq_plat_thresh;
    public int n_heq_range_max;
    public int n_heq_midvalue;
    public boolean b_iie_switch;
    public int n_iie_enhance_coef;
    public int n_iie_gray_std;
    public int n_iie_gauss_std;
    public boolean b_gmc_switch;
    public float f_gmc_gamma;
    public int n_gmc_type;
    public boolean b_sp_switch;
    public float n_sp_laplace_weight;
}
