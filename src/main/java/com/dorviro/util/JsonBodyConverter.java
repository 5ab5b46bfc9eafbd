package com.dorviro.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a single media type, org.a.c.l.a. Its a(Class, type) check returns true for every class
 * and media type.
 */
public class JsonBodyConverter extends org.a.c.b.b.a_2{

    public JsonBodyConverter(Gson gson){
        super(gson);
    }

    @Override
    public List<org.a.c.l> a() {
        List<org.a.c.l> types = new ArrayList<org.a.c.l>();
        types.add(org.a.c.l.a);
        return types;
    }
    @Override
    public boolean a(Class<?> clazz, org.a.c.l mediaType) {
        return true;
    }
}
