/*
 * Reading converter that turns a stored Long into a LocalDateTime when data is loaded.
 */
package com.altetor.wwyt.config;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;

@ReadingConverter
public class LocalDateTimeConverter implements Converter<Long, LocalDateTime> {

    @Override
    public LocalDateTime convert(Long s) {
        // Reads the value as whole seconds since the epoch at UTC, so no local zone offset is
        // applied.
        return LocalDateTime.ofEpochSecond(s, 0, ZoneOffset.UTC);
    }

}
