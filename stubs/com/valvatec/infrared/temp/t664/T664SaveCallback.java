// Stand-in for the maker's SDK interface com.valvatec.infrared.temp.t664.T664SaveCallback: result of saving an IR picture file.
package com.valvatec.infrared.temp.t664;

public interface T664SaveCallback {
    void onSaveSuccess(String filePath);

    void onSaveFail(String filePath);
}
