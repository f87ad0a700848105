/*
 * Immutable category record; only the name shown in the drawer and the search text that its row
 * sends to loadByQuery can be read.
 */
package com.valnonix.tigregna_music.objects;

public class Categorys {
    private String id, name, image, link, search;

    public Categorys(String id, String name, String image, String link, String search) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.link = link;
        this.search = search;
    }

    public String getName() {
        return name;
    }

    public String getSearch() {
        return search;
    }
}
