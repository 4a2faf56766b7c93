/*
 * Holds three uploaded multipart image files for one request, with Lombok-generated accessors.
 */
package com.altetor.wwyt.pod.pojo;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

@Data
public class PicInDto {
	private MultipartFile picFile;
	private MultipartFile cerPicFile;
	private MultipartFile vehicleLicencePicFile;

}
