/*
 * Mutable holder pairing a name with a list of DocumentDTO entries; the list is kept and returned
 * by reference, so callers share the same list.
 */
package com.prilenor.app.dto;

import java.util.List;

public class OriginDTO {
    private String name;
    private List<DocumentDTO> documents;

    public OriginDTO(String name, List<DocumentDTO> documents) {
        this.name = name;
        this.documents = documents;
    }

    public List<DocumentDTO> getDocuments() {
        return documents;
    }

    public String getName() {
        return name;
    }

    public void setDocuments(List<DocumentDTO> documents) {
        this.documents = documents;
    }

    public void setName(String name) {
        this.name = name;
    }
}
