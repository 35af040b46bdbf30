// Stand-in for the maker's SDK class com.valvatec.infrared.temp.parameter.parse.FPGAParameterParseDefault: reads the
// parameter line of a frame (shorts): 0 brightness, 1 contrast, 2 freeze frame, 3 scene model, 4 AF total stroke,
// 5 AF position, 6 hot spot, 7/8 x/y of the highest Y16, 9..14 core version (3 numbers, year, month, day),
// 15..22 serial number (two ASCII characters a short, low byte first).
package com.valvatec.infrared.temp.parameter.parse;

import com.valvatec.infrared.temp.parameter.model.FPGATransferParameter;

public class FPGAParameterParseDefault {
    public FPGATransferParameter parse(short[] line) {
        FPGATransferParameter p = new FPGATransferParameter();
        if (line == null || line.length < 23) return p;
        p.brightness = line[0]; p.contrast = line[1]; p.freezeFrame = line[2]; p.sceneModel = line[3];
        p.afTotalStroke = line[4]; p.afCurrentPos = line[5]; p.hotSpot = line[6]; p.maxY16X = line[7]; p.maxY16Y = line[8];
        p.coreFirstVersion = line[9]; p.coreSecondVersion = line[10]; p.coreThirdVersion = line[11];
        p.coreVersionYear = line[12]; p.coreVersionMonth = line[13]; p.coreVersionDay = line[14];
        StringBuilder sn = new StringBuilder();
        for (int i = 15; i < 23; i++)
            for (int c : new int[]{line[i] & 0xFF, (line[i] >> 8) & 0xFF}) if (c != 0) sn.append((char) c);
        p.sn = sn.toString();
        return p;
    }
}
