/*
 * Builds the Gson configuration used to turn server JSON into models. Fields marked final,
 * transient or static are skipped. Dates are parsed from "yyyy-MM-dd HH:mm:ss" text, and each
 * paged list type CursoredList<T> gets a MyDeserializer bound to its JSON array key. When Gson
 * meets, say, CursoredList<Product>, MyDeserializer reads the cursor and total fields and then the
 * "products" array. It hands each element back to the Gson context, so the Date adapter also
 * applies inside list items.
 */
package cn.jalmetia.wsb.network.helpers;

import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.models.Material;
import cn.jalmetia.wsb.models.Message;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.models.Product;
import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiHelper {
    /**
     * SimpleDateFormat is not thread-safe and this one is shared across all Gson instances, so
     * parsing is done under a lock on it. It uses the device's default time zone.
     */
    private static final SimpleDateFormat JSON_STRING_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static GsonBuilder getGsonBuilder() {
        // Excluding FINAL means model fields declared final are neither read from nor written to
        // JSON.
        GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                Date date = null;
                try {
                    synchronized (JSON_STRING_DATE) {
                        // Text that does not match the pattern, such as a date with no time part,
                        // throws ParseException. That is swallowed, so the field ends up null.
                        date = JSON_STRING_DATE.parse(json.getAsString());
                    }
                } catch (ParseException ignored) {
                    // ignored
                }
                return date;
            }
        });

        // The anonymous TypeToken subclass captures the full generic type, so this adapter applies
        // only to CursoredList<Promotion>. A CursoredList of an unregistered element type gets no
        // custom adapter.
        builder.registerTypeAdapter(new TypeToken<CursoredList<Promotion>>() {
        }.getType(), new MyDeserializer<Promotion>("promotions", Promotion.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Image>>() {
        }.getType(), new MyDeserializer<Image>("images", Image.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Product>>() {
        }.getType(), new MyDeserializer<Product>("products", Product.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Material>>() {
        }.getType(), new MyDeserializer<Material>("materials", Material.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Order>>() {
        }.getType(), new MyDeserializer<Order>("orders", Order.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Bank>>() {
        }.getType(), new MyDeserializer<Bank>("banks", Bank.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Message>>() {
        }.getType(), new MyDeserializer<Message>("messages", Message.class));
        
        builder.registerTypeAdapter(new TypeToken<CursoredList<Flow>>() {
        }.getType(), new MyDeserializer<Flow>("flows", Flow.class));
        
        return builder;
    }

    /**
     * Turns a paged response object into a CursoredList. name is the JSON key holding the item
     * array, and clazz is the element type used for each item.
     */
    static class MyDeserializer<E> implements JsonDeserializer<CursoredList<E>> {
        private final String name;
        private final Class<E> clazz;

        public MyDeserializer(String name, Class<E> clazz) {
            this.name = name;
            this.clazz = clazz;
        }

        @Override
        public CursoredList<E> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The cast requires the response to be a JSON object. Anything else throws
            // ClassCastException.
            JsonObject jobj = (JsonObject) json;
            CursoredList<E> list = new CursoredList<E>();
            // Cursor and total fields are optional: when a key is absent, the matching setter is
            // simply not called.
            if (jobj.get("next_cursor") != null) {
                list.setNextCursor(jobj.get("next_cursor").getAsLong());
            }
            if (jobj.get("previous_cursor") != null) {
                list.setPreviousCursor(jobj.get("previous_cursor").getAsLong());
            }
            if (jobj.get("total_number") != null) {
                list.setTotalNumber(jobj.get("total_number").getAsInt());
            }
            // The named array is required. If the key is missing, getAsJsonArray returns null and
            // the size() call throws NullPointerException.
            JsonArray jsonList = jobj.getAsJsonArray(name);
            for (int i = 0; i < jsonList.size(); i++) {
                JsonObject o = (JsonObject) jsonList.get(i);
                // Each element must be a JSON object. Delegating to the context lets registered
                // adapters, such as the Date one, handle nested fields.
                list.add(context.<E>deserialize(o, clazz));
            }
            return list;
        }

    }
    
    public static void main(String[] args) {
    }
}
