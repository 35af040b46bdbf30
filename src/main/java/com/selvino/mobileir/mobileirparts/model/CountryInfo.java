/*
 * Reads a JSON asset of country records into a map keyed by string. loadJSONFromAsset reads the
 * whole asset line by line, joins the lines into one string, and has Gson build a HashMap whose
 * values are CountryInfo objects. Gson fills each object's name, internationalDialingCode and
 * alternateCode fields from the matching JSON keys.
 */
package com.selvino.mobileir.mobileirparts.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class CountryInfo{
    private String name;
    private String internationalDialingCode;
    private String alternateCode;
    
    public String getName(){
        return name;
    }
    
    public void setName(String name){
        this.name=name;
    }
    
    public String getInternationalDialingCode(){
        return internationalDialingCode;
    }
    
    public void setInternationalDialingCode(String internationalDialingCode){
        this.internationalDialingCode=internationalDialingCode;
    }
    
    public String getAlternateCode(){
        return alternateCode;
    }
    
    public void setAlternateCode(String alternateCode){
        this.alternateCode=alternateCode;
    }
    
    /**
     * Returns an empty map if the asset cannot be opened or read. Only IOException is caught here,
     * so Gson's unchecked parse exceptions reach the caller.
     */
    public static HashMap<String, CountryInfo> loadJSONFromAsset(Context context,String filename){
        try{
            InputStream is=context.getAssets().open(filename);
            BufferedReader reader=new BufferedReader(new InputStreamReader(is));
            StringBuilder builder=new StringBuilder();
            String line;
            while((line=reader.readLine())!=null){
                // Line breaks are dropped when lines are joined. This leaves the JSON meaning
                // unchanged, because newlines between JSON tokens are insignificant whitespace.
                builder.append(line);
            }
            String json=builder.toString();
            reader.close();
            Gson gson=new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // CountryInfo values instead of plain nested maps.
            return gson.fromJson(json,
                new TypeToken<HashMap<String, CountryInfo>>(){
                }.getType());
        }catch(IOException ex){
            return new HashMap<>();
        }
    }
}
