package com.dorviro.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a single media type, MediaType.ALL. Its canRead(Class, type) check returns true for every class
 * and media type.
 */
public class JsonBodyConverter extends org.springframework.http.converter.json.GsonHttpMessageConverter{

    public JsonBodyConverter(Gson gson){
        super(gson);
    }

    @Override
    public List<org.springframework.http.MediaType> getSupportedMediaTypes() {
        List<org.springframework.http.MediaType> types = new ArrayList<org.springframework.http.MediaType>();
        types.add(org.springframework.http.MediaType.ALL);
        return types;
    }
    @Override
    public boolean canRead(Class<?> clazz, org.springframework.http.MediaType mediaType) {
        return true;
    }
}
